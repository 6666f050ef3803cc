/*
 * Declares two success and failure pairs. One delivers a possibly null ExamInfo, and the other a
 * mutable list of IntegralEntity scores by classification. Both failure callbacks take a nullable
 * message.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.entity.IntegralEntity
import com.ky.minetrainingapp.model.ExamInfo

interface IStudyIntegralFragment {

    /**
     * 获取考试专辑列表
     */
    fun onGetExamChannelListSucceed(info: ExamInfo?)

    /**
     * 获取考试专辑列表失败
     */
    fun onGetExamChannelListFailure(msg: String?)

    /**
     * 根据分类获取个人成绩币总览
     */
    fun onGetPersonalScoreByClassificationSucceed(integralInfos: MutableList<IntegralEntity>)

    /**
     * 根据分类获取个人成绩币总览失败
     */
    fun onGetPersonalScoreByClassificationFailure(error: String?)
}
