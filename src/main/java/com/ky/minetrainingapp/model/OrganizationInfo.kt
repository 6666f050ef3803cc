/*
 * id is non-null and empty by default, while name may be null.
 */
package com.ky.minetrainingapp.model

/**
 * A department of a mine.
 */
class OrganizationInfo {
    var id: String = ""
    var name: String? = ""
}
