/*
 * Search results arrive through a single callback as a nullable NewsEntity list.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.entity.NewsEntity

interface ISearchNewsFragment {

    fun showNewsList(mutableList: MutableList<NewsEntity>?)

}
