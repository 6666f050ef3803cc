/*
 * Serializable for passing between screens; all four values are nullable strings that start as
 * null.
 */
package com.ky.minetrainingapp.model

import java.io.Serializable

/**
 * The score of a submitted exam, as the server words it.
 */
class ResultsInfo : Serializable {
    var correctRate: String? = null
    var costTime: String? = null
    var errorCount: String? = null
    var pointNum: String? = null
}
