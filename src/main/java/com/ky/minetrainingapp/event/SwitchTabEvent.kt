/*
 * Event carrying the index of the tab to switch to.
 */
package com.ky.minetrainingapp.event

class SwitchTabEvent(val tabIndex: Int)
