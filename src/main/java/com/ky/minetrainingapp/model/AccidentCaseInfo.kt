/*
 * Id and name pair; reading either before assignment throws UninitializedPropertyAccessException.
 */
package com.ky.minetrainingapp.model

class AccidentCaseInfo {
    lateinit var accidentId: String
    lateinit var accidentName: String
}
