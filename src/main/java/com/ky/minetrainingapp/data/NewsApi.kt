/*
 * Wraps each news, comment, collection and browsing-history endpoint as a static call that builds
 * a POST request through CommApi and returns an rx Observable of parsed entities. Every method
 * follows the same chain: a URL made by appending a path to AppConfig.BASE_URL, form parameters
 * added one by one, then zero, one or two response interceptors, then build() and executeList for
 * list results or execute for a single object. The class keeps no state of its own; shared inputs
 * are read at call time from AppConfig.userInfo and from the AppToken entry in
 * SharePerferencesUtils. Every call that reads AppConfig.userInfo uses !!, so it throws
 * NullPointerException if no user is stored when the method runs.
 */
package com.ky.minetrainingapp.data

import com.lantatia.whiteboardapp.data.api.CommApi
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.api.UncheckedPageListInterceptorRep
import com.ky.minetrainingapp.data.api.PageListInterceptorRep
import com.ky.minetrainingapp.entity.CategoryEntity
import com.ky.minetrainingapp.entity.CommEntity
import com.ky.minetrainingapp.entity.CommThumbEntity
import com.ky.minetrainingapp.entity.NewsChannelEntity
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.entity.ThumbsEntity
import com.ky.minetrainingapp.model.CollectionInfo
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.lantatia.whiteboardapp.data.api.DataInterceptorRep
import rx.Observable

/**
 * Has no instance members; every call sits in the companion object, so callers write
 * NewsApi.getNewsList(...) without creating an instance.
 */
class NewsApi {
    companion object {
        /**
         * Posts the type filter to the channel list endpoint and parses the reply as a list of
         * NewsChannelEntity, with DataInterceptorRep as the only interceptor, unlike the directive
         * list calls that also add UncheckedPageListInterceptorRep.
         */
        fun getNewsChannelList(type: String): Observable<MutableList<NewsChannelEntity>> {
            // The %s%s format joins BASE_URL and the path with no separator, so a BASE_URL ending
            // in a slash would give a double slash before api; every method in this class builds
            // its URL the same way.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/news/channelList"
                    )
                )
                .addParams("type", type)
                .setInterceptorRep(DataInterceptorRep()).build().executeList(
                    NewsChannelEntity::class.java
                )
        }

        /**
         * Sends only the fixed deviceType of mobile and returns the categories as a list of
         * CategoryEntity.
         */
        fun getCategoryList(): Observable<MutableList<CategoryEntity>> {
            // Both interceptors are set, DataInterceptorRep first and then UncheckedPageListInterceptorRep.
            // getNewsList and getSearchNewsList use the same pair in the same order.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/directive/categoryList"
                    )
                )
                .addParams("deviceType", "mobile")
                .setInterceptorRep(DataInterceptorRep())
                .setInterceptorRep(UncheckedPageListInterceptorRep()).build().executeList(
                    CategoryEntity::class.java
                )
        }

        /**
         * Fetches one page of content for a category: channel_id is sent as categoryId, startIndex
         * as pageIndex and length as count, so startIndex "2" with length "10" asks for pageIndex
         * 2 with count 10, and the paging base is whatever the server uses.
         */
        fun getNewsList(
            userId: String,
            channel_id: String,
            startIndex: String,
            length: String
        ): Observable<MutableList<NewsEntity>> {
            // userId is passed through as given and no appToken or authToken is sent, unlike the
            // calls under /api/mine.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/directive/contentList"
                    )
                )
                .addParams("categoryId", channel_id)
                .addParams("count", length)
                .addParams("pageIndex", startIndex)
                .addParams("deviceType", "mobile")
                .addParams("userId", userId)
                .setInterceptorRep(DataInterceptorRep())
                .setInterceptorRep(UncheckedPageListInterceptorRep()).build().executeList(
                    NewsEntity::class.java
                )
        }

        //搜索新闻结果
        fun getSearchNewsList(
            content:String,
            startIndex: String,
            length: String
        ): Observable<MutableList<NewsEntity>> {
            // Uses the same contentList endpoint as getNewsList but sends no categoryId or userId,
            // and puts the search text in both the text and title parameters.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/directive/contentList"
                    )
                )
                .addParams("text", content)
                .addParams("title", content)
                .addParams("count", length)
                .addParams("pageIndex", startIndex)
                .addParams("deviceType", "mobile")
                .setInterceptorRep(DataInterceptorRep())
                .setInterceptorRep(UncheckedPageListInterceptorRep()).build().executeList(
                    NewsEntity::class.java
                )
        }

        /**
         * Asks for items related to one piece of content with fixed paging of pageIndex 1 and
         * count 5, so callers always get the first page of five and cannot page further.
         */
        fun getNewsRecommendList(
            contentId: String?
        ): Observable<MutableList<NewsEntity>> {

            // The argument goes out as relatedContentId while contentId is sent empty; userId
            // comes from AppConfig.userInfo, whose !! throws when no user is stored, and only
            // UncheckedPageListInterceptorRep is attached, without DataInterceptorRep.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/directive/contentRelatedList"
                    )
                )
                .addParams("contentId", "")
                .addParams("relatedContentId", contentId)
                .addParams("userId", AppConfig.userInfo!!.id)
                .addParams("count", "5")
                .addParams("pageIndex", "1")
                .addParams("deviceType", "mobile")
                .setInterceptorRep(UncheckedPageListInterceptorRep()).build().executeList(
                    NewsEntity::class.java
                )
        }

        /**
         * Sends a thumbs action for item id on behalf of the passed userId and parses one
         * ThumbsEntity; no interceptor is set on this request and no session tokens are sent.
         */
        fun newsThumbsOpt(
            userId: String?,
            id: String
        ): Observable<ThumbsEntity> {
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/appComment/thumbs"
                    )
                )
                .addParams("userId", userId)
                .addParams("id", id)
                .addParams("deviceType", "mobile")
                .build().execute(
                    ThumbsEntity::class.java
                )
        }

        //评论点赞接口
        fun commThumbsOpt( commentId: String?): Observable<CommThumbEntity> {
            // Unlike newsThumbsOpt, identity comes from the stored session rather than a
            // parameter: appToken from the AppToken preference, and authToken and authUserId from
            // AppConfig.userInfo, which must be non-null before the call. The reply is parsed as
            // one CommThumbEntity with no interceptor.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/mine/thumbComment"
                    )
                )
                .addParams("commentId", commentId)
                .addParams("deviceType", "mobile")
                .addParams("appToken", SharePerferencesUtils.getString("AppToken"))
                .addParams("authToken", AppConfig.userInfo!!.authToken)
                .addParams("authUserId", AppConfig.userInfo!!.id)
                .build().execute(
                    CommThumbEntity::class.java
                )
        }

        /**
         * Saves a comment with the given text on contentId within siteId for the passed userId;
         * the reply goes through DataInterceptorRep and is parsed as one CommEntity.
         */
        fun newsCommOpt(
            userId: String?,
            siteId: String,
            contentId: String,
            text: String
        ): Observable<CommEntity> {
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/appComment/save"
                    )
                )
                .addParams("userId", userId)
                .addParams("siteId", siteId)
                .addParams("contentId", contentId)
                .addParams("text", text)
                .addParams("deviceType", "mobile")
                .setInterceptorRep(DataInterceptorRep())
                .build().execute(
                    CommEntity::class.java
                )
        }

        /**
         * 获取评论列表
         */
        fun getNewsComms(
            userId: String?, replyId: String,
            replyUserId: String,
            pageIndex: String,
            count: String,
            contentId: String
        ): Observable<MutableList<CommEntity>> {
            // Only UncheckedPageListInterceptorRep is set here. pageIndex and count are sent as given.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/directive/commentList"
                    )
                )
                .addParams("replyId", replyId)
                .addParams("replyUserId", replyUserId)
                .addParams("pageIndex", pageIndex)
                .addParams("contentId", contentId)
                .addParams("count", count)
                .addParams("deviceType", "mobile")
                .setInterceptorRep(UncheckedPageListInterceptorRep())
                .build().executeList(
                    CommEntity::class.java
                )
        }

        //上传新闻浏览记录
        fun uploadNewsLookTimes(
            newsId: String?,
            readBeginTime: String?,
            readEndTime: String?,
            type: String?,
            videoDuration: String?
        ): Observable<CommEntity> {
            // Reports one read session by forwarding newsId, type, readBeginTime, readEndTime and
            // videoDuration unchanged, any of which may be null, together with the three session
            // parameters. The reply is parsed with the same CommEntity type that the comment calls
            // use.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/mine/reportUserReadRecord"
                    )
                )
                .addParams("appToken", SharePerferencesUtils.getString("AppToken"))
                .addParams("authToken", AppConfig.userInfo!!.authToken)
                .addParams("authUserId", AppConfig.userInfo!!.id)
                .addParams("newsId", newsId)
                .addParams("type", type)
                .addParams("readBeginTime", readBeginTime)
                .addParams("readEndTime", readEndTime)
                .addParams("deviceType","mobile")
                .addParams("videoDuration", videoDuration)
                .setInterceptorRep(DataInterceptorRep())
                .build().execute(
                    CommEntity::class.java
                )
        }

        /**
         * Sends contentId under the key newsId to the collectNews endpoint along with the session
         * parameters, and parses the reply as CommThumbEntity, the same type commThumbsOpt
         * returns.
         */
        fun newsShoucangOpt( contentId: String?): Observable<CommThumbEntity> {
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/mine/collectNews"
                    )
                )
                .addParams("newsId", contentId)
                .addParams("deviceType", "mobile")
                .addParams("appToken", SharePerferencesUtils.getString("AppToken"))
                .addParams("authToken", AppConfig.userInfo!!.authToken)
                .addParams("authUserId", AppConfig.userInfo!!.id)
                .build().execute(
                    CommThumbEntity::class.java
                )
        }

        /**
         * Returns one page of the stored user's collected items as CollectionInfo; unlike the
         * directive calls, no deviceType is sent, and the session values are read from
         * AppConfig.userInfo with !!.
         */
        fun getCollectNews( pageIndex: String,
                            pageSize: String): Observable<MutableList<CollectionInfo>> {
            // Paging here uses pageSize where the directive endpoints use count. The result goes
            // through PageListInterceptorRep instead of DataInterceptorRep.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/mine/getCollectNews"
                    )
                )
                .addParams("appToken", SharePerferencesUtils.getString("AppToken"))
                .addParams("authToken", AppConfig.userInfo!!.authToken)
                .addParams("authUserId", AppConfig.userInfo!!.id)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize)
                .setInterceptorRep(PageListInterceptorRep())
                .build().executeList(
                    CollectionInfo::class.java
                )
        }

        /**
         * Has the same request shape, session parameters and interceptor as getCollectNews against
         * the getBrowserNews path, so both lists share CollectionInfo and the pageIndex and
         * pageSize keys; a change to one paging scheme needs the same change in the other.
         */
        fun getBrowserNews(pageIndex: String, pageSize: String): Observable<MutableList<CollectionInfo>> {
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/mine/getBrowserNews"
                    )
                )
                .addParams("appToken", SharePerferencesUtils.getString("AppToken"))
                .addParams("authToken", AppConfig.userInfo!!.authToken)
                .addParams("authUserId", AppConfig.userInfo!!.id)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", pageSize)
                .setInterceptorRep(PageListInterceptorRep())
                .build().executeList(
                    CollectionInfo::class.java
                )
        }

        //上传浏览记录
        fun uploadBrowserNews(newsId: String): Observable<String> {
            // Posts newsId with the session parameters and parses the reply as a plain String
            // through execute; PageListInterceptorRep is attached here as in the two history list
            // calls, while the result comes from execute rather than executeList.
            return CommApi.post()
                .url(
                    String.format(
                        "%s%s",
                        AppConfig.BASE_URL,
                        "/api/mine/uploadBrowserNews"
                    )
                )
                .addParams("appToken", SharePerferencesUtils.getString("AppToken"))
                .addParams("authToken", AppConfig.userInfo!!.authToken)
                .addParams("authUserId", AppConfig.userInfo!!.id)
                .addParams("newsId", newsId)
                .setInterceptorRep(PageListInterceptorRep())
                .build().execute(
                    String::class.java
                )
        }


    }
}
