/*
 * Holds a safety node's id and name; both are lateinit, so assign them before reading.
 */
package com.ky.minetrainingapp.model

class SafetyFatherNodeInfo {
    lateinit var safetyId: String

    lateinit var safetyName: String
}
