/*
 * All four fields are nullable strings that start as null.
 */
package com.ky.minetrainingapp.model

/**
 * The training server of the user's mine, from the unified login.
 */
class ServerInfo {
    var targetServerIp: String? = null
    var domainName: String? = null
    var mineCode: String? = null
    var mineName: String? = null
}
