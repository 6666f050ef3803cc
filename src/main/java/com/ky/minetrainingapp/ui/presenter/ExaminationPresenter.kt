/*
 * Drives an exam session against AnswerQuestionApi: creating an exam, fetching a paper's questions
 * or a single question, and uploading answers. Every request pairs a success callback and a
 * failure callback on the view, and passes only the error message on failure. The presenter keeps
 * no state between calls and enforces no order among them, so the caller decides the sequence.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.AnswerQuestionApi
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.ui.iview.IExaminationFragment
import org.json.JSONArray

/**
 * 考试
 */
class ExaminationPresenter : BasePresenter<IExaminationFragment>() {

    /**
     * 获取试卷题目列表
     */
    fun requestGetQuestionList(userid: String, paper_id: String) {
        AnswerQuestionApi.requestGetQuestionList(userid, paper_id).subscribe({
            it: List<QuestionsInfo>? ->
            run {
                // The question list may be null and is forwarded as is.
                mvpView?.onGetQuestionListSucceed(it)
            }
        }, {
            it: Throwable ->
            run {
                mvpView?.onGetQuestionListFailure(it.message)
            }
        })
    }

    /**
     * 获取一道题目
     */
    fun requestGetOneQuestion(userid: String) {
        AnswerQuestionApi.requestGetOneQuestion(userid).subscribe({
            infos ->
            run {
                // The result is asserted non-null here, so a null emission throws instead of
                // reaching the view.
                mvpView?.onGetOneQuestionSucceed(infos!!)
            }
        }, {
            it: Throwable ->
            run {
                mvpView?.onGetOneQuestionFailure(it.message)
            }
        })
    }

    /**
     * 提交考试结果
     */
    fun requestUploadAnswer(userid: String, examId: String?,sTime: String,eTime: String, questions: JSONArray) {
        // Start and end times are plain strings and the answers are a JSONArray built by the
        // caller; all are sent unchanged, and examId may be null.
        AnswerQuestionApi.requestUploadAnswer(userid, examId,sTime,eTime, questions).subscribe({
            info ->
            run {
                mvpView?.onUploadAnswerSucceed(info!!)
            }
        }, {
            it: Throwable ->
            run {
                mvpView?.onUploadAnswerFailure(it.message)
            }
        })
    }

    /**
     * 创建考试
     */
    fun requestCreateOneExam(userid: String, channelId: String, questionCount: String) {
        AnswerQuestionApi.requestCreateOneExam(userid, channelId, questionCount).subscribe({
            info ->
            run {
                // As with a single question, the created exam info must be non-null before the
                // view sees it.
                mvpView?.onCreateOneExamSucceed(info!!)
            }
        }, {
            it: Throwable ->
            run {
                mvpView?.onCreateOneExamFailure(it.message)
            }
        })
    }

}
