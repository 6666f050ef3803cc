/*
 * Tab index event whose questionType defaults to empty until assigned.
 */
package com.ky.minetrainingapp.event

class WaitSwitchEvent(val tabIndex: Int) {
    var questionType: String = ""
}
