/*
 * Checks the reply interceptors, where each one's proceed takes a raw JSON reply and either
 * returns the part its caller parses or throws. The refusal helper turns that throw into its
 * message. The first test covers envelopes whose success is a boolean result flag, and the second
 * covers envelopes with a numeric code, either nested under result or at the top level. The second
 * test also covers interceptors that do no status check at all. Success cases compare the returned
 * string, and refusals compare the exception message.
 */
package com.ky.minetrainingapp.data.api

import com.lantatia.builder.InterceptorRep
import com.lantatia.whiteboardapp.data.api.DataInterceptorRep
import com.lantatia.whiteboardapp.data.api.ListInterceptorRep
import com.lantatia.whiteboardapp.data.api.UncheckedResultInterceptorRep
import com.lantatia.whiteboardapp.data.api.TestPapersInterceptorRep
import com.lantatia.whiteboardapp.data.api.QuestionsInterceptorRep
import com.lantatia.whiteboardapp.data.api.PassThroughInterceptorRep
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each reply interceptor hands the parser its part of a success envelope, and turns a refusal into
 * an exception whose message is the text the screens show.
 */
@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {

    /**
     * proceed is expected to throw here. If it returns, fail throws an AssertionError, which is an
     * Error and not an Exception, so the catch below does not swallow it and the test fails with
     * the returned text in its message. The null after fail only gives the try branch a String?
     * type and is never reached.
     */
    private fun refusal(rep: InterceptorRep, body: String): String? = try {
        fail("refusal accepted: " + rep.proceed(body)); null
    } catch (e: Exception) {
        e.message
    }

    @Test
    fun resultFlagEnvelopes() {
        // The returned object holds the user's own fields plus the top-level authToken, so the
        // token is merged into the user object.
        val user = JSONObject(UserWithTokenInterceptorRep().proceed("""{"result":true,"authToken":"T1","user":{"id":"1"}}"""))
        assertEquals("1", user.getString("id"))
        assertEquals("T1", user.getString("authToken"))
        val refused = """{"result":false,"message":"用户名或密码错误"}"""
        // For this interceptor the exception message is the whole reply body, not just its message
        // field as for the others.
        assertEquals(refused, refusal(UserWithTokenInterceptorRep(), refused))

        assertEquals("""{"name":"张三"}""", UserProfileInterceptorRep().proceed("""{"result":true,"userProfile":{"name":"张三"}}"""))
        assertEquals("用户未登录", refusal(UserProfileInterceptorRep(), """{"result":false,"message":"用户未登录"}"""))

        assertEquals("提交成功", MessageInterceptorRep().proceed("""{"result":true,"message":"提交成功"}"""))
        assertEquals("反馈内容不能为空", refusal(MessageInterceptorRep(), """{"result":false,"message":"反馈内容不能为空"}"""))

        assertEquals("[1,2]", PageListInterceptorRep().proceed("""{"result":true,"page":{"list":[1,2]}}"""))
        // A success reply with no page gives the empty string rather than a refusal.
        assertEquals("", PageListInterceptorRep().proceed("""{"result":true}"""))
        assertEquals("失败", refusal(PageListInterceptorRep(), """{"result":false,"message":"失败"}"""))

        assertEquals("[3]", PageArrayInterceptorRep().proceed("""{"result":true,"page":[3]}"""))
        assertEquals("失败", refusal(PageArrayInterceptorRep(), """{"result":false,"message":"失败"}"""))

        // These two read the refusal text from msg rather than message.
        assertEquals("""{"mineCode":"M001"}""", UserDataInterceptorRep().proceed("""{"result":true,"msg":"ok","userData":{"mineCode":"M001"}}"""))
        assertEquals("用户名或密码错误", refusal(UserDataInterceptorRep(), """{"result":false,"msg":"用户名或密码错误"}"""))

        assertEquals("可以注册", MsgInterceptorRep().proceed("""{"result":true,"msg":"可以注册"}"""))
        assertEquals("该手机号已注册", refusal(MsgInterceptorRep(), """{"result":false,"msg":"该手机号已注册"}"""))
    }

    @Test
    fun codeEnvelopes() {
        // result.code
        assertEquals(0, JSONObject(ResultInterceptorRep().proceed("""{"result":{"code":0,"examId":"E1"}}""")).getInt("code"))
        // Any non-zero result.code is a refusal, and its message becomes the exception text; 67
        // checks code 2 as well as 1.
        assertEquals("考试频道不存在", refusal(ResultInterceptorRep(), """{"result":{"code":1,"message":"考试频道不存在"}}"""))
        assertEquals("[{\"paper_id\":\"P1\"}]", TestPapersInterceptorRep().proceed("""{"result":{"code":0,"testPapers":[{"paper_id":"P1"}]}}"""))
        assertEquals("试卷不存在", refusal(TestPapersInterceptorRep(), """{"result":{"code":1,"message":"试卷不存在"}}"""))
        assertEquals("[]", QuestionsInterceptorRep().proceed("""{"result":{"code":0,"questions":[]}}"""))
        assertEquals("试卷不存在", refusal(QuestionsInterceptorRep(), """{"result":{"code":2,"message":"试卷不存在"}}"""))
        // no status check at all
        assertEquals("""{"code":1}""", UncheckedResultInterceptorRep().proceed("""{"result":{"code":1}}"""))
        // top-level code: 200 with data, 0 with list
        assertEquals("""{"appToken":"A"}""", DataInterceptorRep().proceed("""{"code":200,"data":{"appToken":"A"}}"""))
        // A null data with code 200 gives the empty string, not the text null.
        assertEquals("", DataInterceptorRep().proceed("""{"code":200,"data":null}"""))
        assertEquals("appKey错误", refusal(DataInterceptorRep(), """{"code":500,"message":"appKey错误"}"""))
        // This envelope succeeds on top-level code 0, while the data envelope above succeeds on
        // 200.
        assertEquals("[]", ListInterceptorRep().proceed("""{"code":0,"msg":"","list":[]}"""))
        assertEquals("查询失败", refusal(ListInterceptorRep(), """{"code":1,"msg":"查询失败"}"""))
        // passed through, and page.list without a flag
        assertEquals("""{"a":1}""", PassThroughInterceptorRep().proceed("""{"a":1}"""))
        // page.list is returned even though the reply carries no result flag.
        assertEquals("[5]", UncheckedPageListInterceptorRep().proceed("""{"page":{"list":[5]}}"""))
        // an error reply carries no page: the empty string, as the class promises
        assertEquals("", UncheckedPageListInterceptorRep().proceed("""{"result":false,"message":"出错了"}"""))
    }
}
