/*
 * Binds IRecommendFragment to BasePresenter and adds no requests.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IRecommendFragment

class RecommendPresenter  :BasePresenter<IRecommendFragment>() {

}
