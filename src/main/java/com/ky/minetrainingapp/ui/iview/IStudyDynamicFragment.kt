/*
 * One callback receives a nullable NewsEntity list, with no failure path.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.entity.NewsEntity

interface IStudyDynamicFragment {

    fun showNewsList(mutableList: MutableList<NewsEntity>?)

}
