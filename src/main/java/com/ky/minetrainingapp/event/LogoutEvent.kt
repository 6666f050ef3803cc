/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.ky.minetrainingapp.event

class LogoutEvent
