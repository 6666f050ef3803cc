/*
 * Loads the test paper list for a user within one exam channel and forwards either the list or the
 * error message to the view.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.AnswerQuestionApi
import com.ky.minetrainingapp.model.TestPaperInfo
import com.ky.minetrainingapp.ui.iview.IEveryWeekQuestionsFragment

/**
 * 每周一答列表页
 */
class EveryWeekQuestionsPresenter : BasePresenter<IEveryWeekQuestionsFragment>() {

    /**
     * 获取试卷列表
     */
    fun requestGetTestPaperList(userid: String,examchannel_id : String){
        AnswerQuestionApi.requestGetTestPaperList(userid,examchannel_id).subscribe({
            it: List<TestPaperInfo>? ->
            run {
                // The cast targets a nullable type, so a null list reaches the view as null.
                mvpView?.onGetTestPaperListSucceed(it as MutableList<TestPaperInfo>?)
            }
        },{
            it: Throwable ->
            run {
                mvpView?.onGetTestPaperListFailure(it.message)
            }
        })
    }

}
