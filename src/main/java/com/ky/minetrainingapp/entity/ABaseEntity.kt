/*
 * Open so that reply types reuse its two nullable fields, which start empty.
 */
package com.ky.minetrainingapp.entity

/**
 * The plain reply of the server's toggle calls: a status code and a message.
 */
open class ABaseEntity {
    var code: String? = ""
    var message: String? = ""
}
