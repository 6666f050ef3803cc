/*
 * Id and name pair; both lateinit, so unset reads throw.
 */
package com.ky.minetrainingapp.model

class ConcernsThreeViolationsInfo {
    lateinit var concernsId: String
    lateinit var concernsName: String
}
