package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.TestPaperInfo

/**
 * 每周一练
 */
interface IEveryWeekQuestionsFragment {

    /**
     * 获取试卷列表
     */
    fun onGetTestPaperListSucceed(info: MutableList<TestPaperInfo>?)

    /**
     * 获取试卷列表失败
     */
    fun onGetTestPaperListFailure(msg: String?)
}
