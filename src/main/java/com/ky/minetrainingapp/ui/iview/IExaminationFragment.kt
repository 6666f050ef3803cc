package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.ExamModel
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.model.ResultsInfo

/**
 * 模拟考试试题列表
 */
interface IExaminationFragment {

    /**
     * 获取试卷题目列表
     */
    fun onGetQuestionListSucceed(infos: List<QuestionsInfo>?)

    /**
     * 获取试卷题目列表失败
     */
    fun onGetQuestionListFailure(msg: String?)

    /**
     * 根据试题ID查询试题
     */
    fun onGetOneQuestionSucceed(questionsInfo: QuestionsInfo)

    /**
     * 根据试题ID查询试题失败
     */
    fun onGetOneQuestionFailure(msg: String?)

    /**
     * 创建一次考试
     */
    fun onCreateOneExamSucceed(model: ExamModel)

    /**
     * 创建一次考试失败
     */
    fun onCreateOneExamFailure(msg: String?)

    /**
     * 答题上传结果
     */
    fun onUploadAnswerSucceed(resultsInfo: ResultsInfo)

    /**
     * 答题上传结果失败
     */
    fun onUploadAnswerFailure(msg: String?)
}
