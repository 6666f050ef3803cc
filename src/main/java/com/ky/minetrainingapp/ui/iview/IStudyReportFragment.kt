package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.RulesInfo

/**
 * 用户评估报告数据接口
 */
interface IStudyReportFragment {

    /**
     * 获取团队排名
     */
    fun onGetOrderInTeamSucceed(infos: List<RulesInfo>)

    /**
     * 获取团队排名失败
     */
    fun onGetOrderInTeamFailure(error: String?)
}
