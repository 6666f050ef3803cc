/*
 * id and mineName are nullable, while mineCode and targetServerIp are non-null and default to
 * empty.
 */
package com.ky.minetrainingapp.model

/**
 * A mine (enterprise) and the address of its training server.
 */
class MineInfo {
    var id: String? = ""
    var mineName: String? = ""
    var mineCode: String = ""
    var targetServerIp: String = ""
}
