/*
 * Id and name pair; Java callers read the name through getCuseName.
 */
package com.ky.minetrainingapp.model

class CauseDisastersInfo {
    lateinit var causeId: String
    @get:JvmName("getCuseName")
    lateinit var causeName: String
}
