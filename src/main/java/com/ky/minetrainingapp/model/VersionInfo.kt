/*
 * forceUpdate defaults to false and downloadUrl to empty, while version may be null.
 */
package com.ky.minetrainingapp.model

/**
 * The newest app version published for a mine.
 */
class VersionInfo {
    var version: String? = null
    var forceUpdate: Boolean = false
    var downloadUrl: String = ""
}
