package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.QuestionsInfo

/**
 * 错题集
 */
interface IWrongTopicCollectionFragment {

    /**
     * 获取考试专辑列表
     */
    fun onGetExamChannelListSucceed(infos: MutableList<QuestionsInfo>)

    /**
     * 获取考试专辑列表失败
     */
    fun onGetExamChannelListFailure(msg: String?)
}
