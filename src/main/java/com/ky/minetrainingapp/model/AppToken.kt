/*
 * Token holder whose expiryDate is nullable yet starts at 0.
 */
package com.ky.minetrainingapp.model

class AppToken {
    var appToken: String? = null
    var expiryDate: Long? = 0
}
