/*
 * Marker event class with no fields; its type alone is the signal.
 */
package com.ky.minetrainingapp.event

class CloseLoginEvent
