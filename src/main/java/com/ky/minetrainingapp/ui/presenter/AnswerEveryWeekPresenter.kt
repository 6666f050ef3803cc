package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IAnswerEveryWeekFragment

/**
 * 每周一答
 */
class AnswerEveryWeekPresenter : BasePresenter<IAnswerEveryWeekFragment>() {

}
