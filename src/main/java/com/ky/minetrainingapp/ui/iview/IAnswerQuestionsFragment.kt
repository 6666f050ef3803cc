package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.ExamInfo

/**
 * 答题
 */
interface IAnswerQuestionsFragment {

    /**
     * 获取考试专辑列表
     */
    fun onGetExamChannelListSucceed(info: ExamInfo?)

    /**
     * 获取考试专辑列表失败
     */
    fun onGetExamChannelListFailure(msg: String?)
}
