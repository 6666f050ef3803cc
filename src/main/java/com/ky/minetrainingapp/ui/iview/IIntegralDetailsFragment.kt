package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.IntegralInfo
import com.ky.minetrainingapp.model.ScoreInfo

/**
 * 我的成绩币明细
 */
interface IIntegralDetailsFragment {

    /**
     * 获取个人成绩币总览
     */
    fun onGetPersonalScoreSucceed(integralInfos: List<IntegralInfo>)

    /**
     * 获取个人成绩币总览失败
     */
    fun onGetPersonalScoreFailure(error: String?)

    /**
     * 获取个人成绩币统计
     */
    fun onGetPersonalScoreStatisticsSucceed(scoreInfos: List<ScoreInfo>)

    /**
     * 获取个人成绩币统计失败
     */
    fun onGetPersonalScoreStatisticsFailure(error: String?)
}
