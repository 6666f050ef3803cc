/*
 * Serializable, so it fits in a Bundle. Every field is a nullable string that starts as null, so
 * points and ranks need parsing before any arithmetic.
 */
package com.ky.minetrainingapp.model

import java.io.Serializable

/**
 * The user's profile with points and ranks, all as text.
 */
class ProfileInfo : Serializable {
    var username: String? = null
    var affiliatedCoalMine: String? = null
    var department: String? = null
    var totalScore: String? = null
    var todayScore: String? = null
    var convertibleScore: String? = null
    var nationalRank: String? = null
    var groupRank: String? = null
    var mineRank: String? = null
}
