package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.QuestionsInfo

/**
 * 错题集
 */
interface IWrongTopicCollectionFragment {

    /**
     * 获取错题列表
     */
    fun onGetUserQuestionsSucceed(infos: MutableList<QuestionsInfo>)

    /**
     * 获取错题列表失败
     */
    fun onGetUserQuestionsFailure(msg: String?)
}
