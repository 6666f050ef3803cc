package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IAnswerEndFragment

/**
 * 答题结束
 */
class AnswerEndPresenter : BasePresenter<IAnswerEndFragment>() {



}
