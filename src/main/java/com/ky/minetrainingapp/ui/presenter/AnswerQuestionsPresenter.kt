/*
 * Requests the exam channel list for a user and reports the outcome to the attached view through a
 * success or a failure callback.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.AnswerQuestionApi
import com.ky.minetrainingapp.model.ExamInfo
import com.ky.minetrainingapp.ui.iview.IAnswerQuestionsFragment

/**
 * 答题专区
 */
class AnswerQuestionsPresenter : BasePresenter<IAnswerQuestionsFragment>() {

    /**
     * 获取考试频道列表
     */
    fun requestGetExamChannelList(userid: String){
        // The ExamInfo result may be null and is forwarded as is; on error only the throwable's
        // message, itself possibly null, reaches the view.
        AnswerQuestionApi.requestGetExamChannelList(userid).subscribe({
            it: ExamInfo? ->
            run {
                mvpView?.onGetExamChannelListSucceed(it)
            }
        },{
            it: Throwable ->
            run {
                mvpView?.onGetExamChannelListFailure(it.message)
            }
        })
    }


}
