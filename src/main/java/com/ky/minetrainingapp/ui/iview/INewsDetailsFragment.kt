/*
 * Comment and recommendation lists arrive as nullable lists. uploadBrowserNewsSuccess,
 * dianZanSuccess and soucangSuccess pass a nullable message, and no failure callbacks are
 * declared.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.entity.CommEntity
import com.ky.minetrainingapp.entity.NewsEntity

interface INewsDetailsFragment {

    fun showCommsList(mutableList: MutableList<CommEntity>?)

    fun showNewsRecommendList(mutableList: MutableList<NewsEntity>?)

    fun uploadBrowserNewsSuccess(message: String?)

    fun dianZanSuccess(message: String?)

    fun soucangSuccess(message: String?)
}
