/*
 * One answer option; Java code calls setIsSelect to set isSelect, per JvmName.
 */
package com.ky.minetrainingapp.model

class OptionsInfo {
    lateinit var orderNumber: String
    lateinit var optionName: String
    lateinit var content: String
    var state: String? = null
    @set:JvmName("setIsSelect")
    var isSelect: Boolean = false
}
