/*
 * Feeds the points screen from two independent requests. One fetches the exams a user may take,
 * through AnswerQuestionApi, and the other fetches the user's scores grouped by training category,
 * through MineApi. Each result or error message goes to its own view callback, and only when
 * getMvpView() is not null.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.AnswerQuestionApi
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.entity.IntegralEntity
import com.ky.minetrainingapp.model.ExamInfo
import com.ky.minetrainingapp.ui.iview.IStudyIntegralFragment
import rx.functions.Action1

class StudyIntegralPresenter : BasePresenter<IStudyIntegralFragment>(){
    /**
     * 请求获取可以参加的考试
     */
    fun requestGetExamChannelList(userid :String) {
        AnswerQuestionApi.requestGetExamChannelList(userid)
                .subscribe(Action1<ExamInfo?> { info ->
                    if (getMvpView() != null) {
                        getMvpView()?.onGetExamChannelListSucceed(info)
                    }
                }, Action1<Throwable> { throwable ->
                    if (getMvpView() != null) {
                        getMvpView()?.onGetExamChannelListFailure(throwable.message)
                    }
                })
    }
    /**
     * 根据培训类别获取我的积分
     */
    fun requestGetPersonalScoreByClassification(appToken: String, authToken: String, authUserId: String) {
        MineApi.requestGetPersonalScoreByClassification(appToken, authToken, authUserId)
                .subscribe(Action1<List<IntegralEntity>> { infoList ->
                    if (getMvpView() != null) {
                        // The cast to MutableList changes only the static type. On the JVM both
                        // interfaces map to java.util.List, so the cast succeeds for any list.
                        getMvpView()?.onGetPersonalScoreByClassificationSucceed(infoList as MutableList<IntegralEntity>)
                    }
                }, Action1<Throwable> { throwable ->
                    if (getMvpView() != null) {
                        getMvpView()?.onGetPersonalScoreByClassificationFailure(throwable.message)
                    }
                })
    }
}
