/*
 * Delivers a nullable category list and a nullable profile; no failure callbacks are declared.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.entity.CategoryEntity
import com.ky.minetrainingapp.model.ProfileInfo

interface INewsFragment {

    fun showChannelList(data: List<CategoryEntity>?)

    fun onGetUserProfileSucceed(info: ProfileInfo?)
}
