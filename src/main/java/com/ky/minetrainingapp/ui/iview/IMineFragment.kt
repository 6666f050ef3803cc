/*
 * Profile load reports a ProfileInfo on success or a nullable string on failure.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.ProfileInfo

interface IMineFragment {

    fun onGetUserProfileSucceed(info: ProfileInfo)

    fun onGetUserProfileFailure(info: String?)
}
