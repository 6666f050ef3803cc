package com.ky.minetrainingapp.data

import com.lantatia.whiteboardapp.data.api.CommApi
import com.lantatia.whiteboardapp.data.api.UncheckedResultInterceptorRep
import com.lantatia.whiteboardapp.data.api.TestPapersInterceptorRep
import com.lantatia.whiteboardapp.data.api.QuestionsInterceptorRep
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.api.ResultInterceptorRep
import com.ky.minetrainingapp.model.ExamInfo
import com.ky.minetrainingapp.model.ExamModel
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.model.ResultsInfo
import com.ky.minetrainingapp.model.TestPaperInfo
import org.json.JSONArray
import rx.Observable

/**
 * @Description 做题 相关接口
 */

class AnswerQuestionApi {

    /**
     * Every request joins AppConfig.BASE_URL and a path starting with "/", so BASE_URL must not
     * end with "/" or the URL gets a double slash. Each call picks its own interceptor to
     * match the reply shape of its endpoint.
     */
    companion object {

        /**
         * 1.获取考试渠道id列表，获取整个考试列表
         */
        fun requestGetExamChannelList(userid: String): Observable<ExamInfo?> {

            return CommApi.get().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/getExamChannelList.do"))
                    .addParams("userid", userid)
                    .setInterceptorRep(UncheckedResultInterceptorRep())
                    .build()
                    .execute(ExamInfo::class.java)

        }

        /**
         * 2.根据客户端id在查询对应的试卷列表
         */
        fun requestGetTestPaperList(userid: String,examchannel_id:String): Observable<List<TestPaperInfo>> {

            // TestPapersInterceptorRep is used only here and executeList parses the reply as a list.
            return CommApi.get().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/getTestPaperList.do"))
                    .addParams("userid", userid)
                    .addParams("examchannel_id", examchannel_id)
                    .setInterceptorRep(TestPapersInterceptorRep())
                    .build()
                    .executeList(TestPaperInfo::class.java)

        }

        /**
         * 3.选择试卷后拿试题数据
         */
        fun requestGetQuestionList(userid: String,paper_id:String): Observable<List<QuestionsInfo>> {

            return CommApi.get().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/getQuestionList.do"))
                    .addParams("userid", userid)
                    .addParams("paper_id", paper_id)
                    .setInterceptorRep(QuestionsInterceptorRep())
                    .build()
                    .executeList(QuestionsInfo::class.java)

        }

        /**
         * 4.请求后台获取一道题
         */
        fun requestGetOneQuestion(userid: String): Observable<QuestionsInfo?> {

            return CommApi.get().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/getOneQuestion.do"))
                    .addParams("userid", userid)
                    .setInterceptorRep(ResultInterceptorRep())
                    .build()
                    .execute(QuestionsInfo::class.java)

        }

        /**
         * 5.请求后台获取一场考试
         * channelId	:当前考试渠道Id
         * questionCount	:考试生成数量
         * userid	:用户id
         */
        fun requestCreateOneExam( userid: String,channelId:String,questionCount:String): Observable<ExamModel?> {

            // questionCount goes out as a string, so the caller must turn the number into text
            // first. This uses the same ResultInterceptorRep as the single-question call.
            return CommApi.get().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/createOneExam.do"))
                    .addParams("userid", userid)
                    .addParams("channelId", channelId)
                    .addParams("questionCount", questionCount)
                    .setInterceptorRep(ResultInterceptorRep())
                    .build()
                    .execute(ExamModel::class.java)

        }

        /**
         * 6.上传答案
         * userId	用户id
         * examId	考试id
         * sTime	开始时间
         * eTime	结束时间
         * questions	答案的jsonarray数组字符串
         */
        fun requestUploadAnswer(userid: String, examId:String?, sTime:String, eTime:String,  questions: JSONArray): Observable<ResultsInfo?> {

            // Uploads go by POST with key "userId", not the "userid" the GET calls send. The
            // answers are sent as one string from JSONArray.toString(), and the nullable examId is
            // passed through as given.
            return CommApi.post().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/uploadAnswer.do"))
                    .addParams("userId", userid)
                    .addParams("examId", examId)
                    .addParams("sTime", sTime)
                    .addParams("eTime", eTime)
                    .addParams("questions", questions.toString())
                    .setInterceptorRep(ResultInterceptorRep())
                    .build()
                    .execute(ResultsInfo::class.java)

        }


        /**
         * 7.错题中心和收藏中心界面请求
         * userId	用户id
         * answerCorrect	是否计算为正确
         * pageIndex	页码
         * pageSize	每页条数
         */
        fun requestGetUserQuestions(userId: String, answerCorrect:String, pageIndex:String, pageSize:String): Observable<List<QuestionsInfo>> {

            // Fetches by POST, with camel-case "userId" like the upload. It shares
            // QuestionsInterceptorRep and executeList with getQuestionList, so both endpoints must
            // reply with the same shape of question list.
            return CommApi.post().url(String.format("%s%s", AppConfig.BASE_URL, "/api/exam/getUserQuestions.do"))
                    .addParams("userId", userId)
                    .addParams("answerCorrect", answerCorrect)
                    .addParams("pageIndex", pageIndex)
                    .addParams("pageSize", pageSize)
                    .setInterceptorRep(QuestionsInterceptorRep())
                    .build()
                    .executeList(QuestionsInfo::class.java)

        }
    }

}
