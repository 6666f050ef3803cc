/*
 * Builds the profile, feedback, score, ranking and classified-score requests against the server at
 * AppConfig.BASE_URL, each one as a chain on the CommApi builder obtained from CommApi.get(). Each
 * of the six methods joins BASE_URL and a path with String.format("%s%s"), which adds no
 * separator, so the paths start with "/" themselves. The methods then add their arguments as named
 * parameters, choose an interceptor rep, call build() and finish with execute or executeList to
 * get an rx Observable of the model class passed in. The profile call uses
 * UserProfileInterceptorRep and feedback uses MessageInterceptorRep with a String result.
 * getPersonalScore uses PageListInterceptorRep, while the statistics, team ranking and
 * classification lists use PageArrayInterceptorRep. All arguments, including pageIndex and count,
 * are passed as Strings, so callers convert numbers before calling.
 */
package com.ky.minetrainingapp.data

import com.lantatia.whiteboardapp.data.api.CommApi
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.api.PageListInterceptorRep
import com.ky.minetrainingapp.data.api.PageArrayInterceptorRep
import com.ky.minetrainingapp.data.api.UserProfileInterceptorRep
import com.ky.minetrainingapp.data.api.MessageInterceptorRep
import com.ky.minetrainingapp.entity.IntegralEntity
import com.ky.minetrainingapp.model.IntegralInfo
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.model.RulesInfo
import com.ky.minetrainingapp.model.ScoreInfo
import rx.Observable

/**
 * Has no fields or constructor logic; every request lives in the companion object, so callers
 * write MineApi.requestGetUserProfile(...) without creating an instance.
 */
class MineApi{
    companion object {
    /**
     * 请求获取用户信息
     * @param authUserId 用户id
     */
    fun requestGetUserProfile(appToken: String,authToken:String,authUserId:String): Observable<ProfileInfo> = CommApi
        .get().url(String.format("%s%s", AppConfig.BASE_URL,"/api/getUserProfile.do"))
        .addParams("appToken",appToken)
        .addParams("authToken", authToken)
        .addParams("authUserId", authUserId)
        .setInterceptorRep(UserProfileInterceptorRep()).build()
        .execute(ProfileInfo::class.java)

    /**
     * 请求意见反馈
     * @param problem  问题
     * @param type     类型
     * @param authUserId 用户id
     * @param email      邮箱
     */
    fun requestFeedback(appToken: String,problem:String,type:String,authUserId:String,email: String): Observable<String> = CommApi
        .get().url(String.format("%s%s", AppConfig.BASE_URL,"/api/mine/feedback"))
        .addParams("appToken",appToken)
        .addParams("problem", problem)
        .addParams("type", type)
        .addParams("authUserId", authUserId)
        .addParams("email", email)
        .setInterceptorRep(MessageInterceptorRep()).build()
        .execute(String::class.java)

    /**
     * 个人积分列表
     */
    fun getPersonalScore(appToken: String,authUserId: String,authToken:String,queryDate:String): Observable<List<IntegralInfo>> = CommApi
        .get().url(String.format("%s%s", AppConfig.BASE_URL,"/api/mine/getPersonalScore"))
        .addParams("appToken",appToken)
        .addParams("authUserId", authUserId)
        .addParams("authToken", authToken)
        .addParams("queryDate", queryDate)
        .setInterceptorRep(PageListInterceptorRep()).build()
        .executeList(IntegralInfo::class.java)

    /**
     * 个人积分数据统计
     */
    fun getPersonalScoreStatistics(appToken: String,authUserId: String,queryDays:String): Observable<List<ScoreInfo>> = CommApi
        .get().url(String.format("%s%s", AppConfig.BASE_URL,"/api/mine/getPersonalScoreStatistics"))
        .addParams("appToken",appToken)
        .addParams("authUserId", authUserId)
        .addParams("queryDays", queryDays)
        .setInterceptorRep(PageArrayInterceptorRep()).build()
        .executeList(ScoreInfo::class.java)

    /**
     * 获取组内排名列表（分页）
     */
    fun requestGetOrderInTeam(appToken: String,authToken:String,authUserId:String,pageIndex:String,count:String): Observable<List<RulesInfo>> = CommApi
        .get().url(String.format("%s%s", AppConfig.BASE_URL,"/api/getOrderInTeam"))
        .addParams("appToken",appToken)
        .addParams("authToken", authToken)
        .addParams("authUserId", authUserId)
        .addParams("pageIndex", pageIndex)
        .addParams("count", count)
        .setInterceptorRep(PageArrayInterceptorRep()).build()
        .executeList(RulesInfo::class.java)

    /**
     * 按照分类返回个人积分列表
     */
    fun requestGetPersonalScoreByClassification(appToken: String,authToken:String,authUserId:String): Observable<List<IntegralEntity>> = CommApi
        .get().url(String.format("%s%s", AppConfig.BASE_URL,"/api/getPersonalScoreByClassification"))
        .addParams("appToken",appToken)
        .addParams("authToken", authToken)
        .addParams("authUserId", authUserId)
        .setInterceptorRep(PageArrayInterceptorRep()).build()
        .executeList(IntegralEntity::class.java)
    }
}
