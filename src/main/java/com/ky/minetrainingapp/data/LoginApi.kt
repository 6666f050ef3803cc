/*
 * Builds the HTTP requests for device upload, login, registration, tokens, passwords and lookups
 * as stateless companion functions. Each one chains a CommApi call: it picks GET or POST, joins a
 * base to an endpoint path, adds named parameters, attaches an interceptor and builds the request.
 * It then calls execute or executeList with a model class, which yields an rx Observable of that
 * type. Most URLs start from AppConfig.BASE_URL, some from a caller-supplied targetServerIp, one
 * from AppConfig.LOGIN_URL, and three from fixed absolute URLs. The interceptor chosen differs per
 * endpoint and is paired with the class handed to execute or executeList.
 */
package com.ky.minetrainingapp.data

import com.lantatia.whiteboardapp.data.api.CommApi
import com.lantatia.whiteboardapp.data.api.DataInterceptorRep
import com.lantatia.whiteboardapp.data.api.ListInterceptorRep
import com.lantatia.whiteboardapp.data.api.PassThroughInterceptorRep
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.api.PageListInterceptorRep
import com.ky.minetrainingapp.data.api.UserDataInterceptorRep
import com.ky.minetrainingapp.data.api.MsgInterceptorRep
import com.ky.minetrainingapp.data.api.UserWithTokenInterceptorRep
import com.ky.minetrainingapp.data.api.MessageInterceptorRep
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.MineInfo
import com.ky.minetrainingapp.model.OrganizationInfo
import com.ky.minetrainingapp.model.ServerInfo
import com.ky.minetrainingapp.model.UserInfo
import com.ky.minetrainingapp.model.VersionInfo

import rx.Observable

/**
 * Holds only a companion object, so callers invoke LoginApi.requestX directly without creating an
 * instance.
 */
class LoginApi {
    companion object{
        /**
         * Posts six device-description strings to uploadDeviceInfo.do, each sent under a key equal
         * to its parameter name, and emits the reply as a String through DataInterceptorRep.
         */
        fun requestUploadDeviceInfo(manufacturer: String,
                          devicetype:String,
                          mac:String ,
                          imei:String,
                          os:String,
                          osversion:String): Observable<String> {
            // String.format with two %s is plain concatenation, so a BASE_URL ending in a slash
            // would give a double slash before api; the same holds for every URL built this way
            // below.
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/user/uploadDeviceInfo.do"))
                    .addParams("manufacturer", manufacturer)
                    .addParams("devicetype", devicetype)
                    .addParams("mac", mac)
                    .addParams("imei", imei)
                    .addParams("os", os)
                    .addParams("osversion", osversion)
                    .setInterceptorRep(DataInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * Posts to userLogin.do with DataInterceptorRep and emits a String, whereas requestLogin
         * posts to /api/login with an appToken and emits a UserInfo.
         */
        fun requestUserLogin(deviceId: String,
                                    username: String,
                                    password: String,
                                    userType: String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/user/userLogin.do"))
                    .addParams("deviceId", deviceId)
                    .addParams("username", username)
                    .addParams("password", password)
                    .addParams("userType", userType)
                    .setInterceptorRep(DataInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * Sends all six registration fields unchanged, including msgCode; nothing here validates
         * them, so any checks rest with the caller or the server.
         */
        fun requestUserRegister(mobilePhone: String,
                               unitCode: String,
                               name: String,
                               password: String,
                               msgCode: String,
                                department: String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/user/userRegister.do"))
                    .addParams("mobilePhone", mobilePhone)
                    .addParams("unitCode", unitCode)
                    .addParams("name", name)
                    .addParams("password", password)
                    .addParams("msgCode", msgCode)
                    .addParams("department", department)
                    .setInterceptorRep(DataInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * Sends only mobilePhone to userRegisterCheck.do and emits the String reply.
         */
        fun requestUserRegisterCheck(mobilePhone: String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/user/userRegisterCheck.do"))
                    .addParams("mobilePhone", mobilePhone)
                    .setInterceptorRep(DataInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * The phone goes under the key phoneNumber here but under mobilePhone in other calls; each
         * key must match what its own endpoint expects.
         */
        fun requestGetMsgCode(deviceId: String,
                                      phoneNumber: String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/user/getMsgCode.do"))
                    .addParams("deviceId", deviceId)
                    .addParams("phoneNumber", phoneNumber)
                    .setInterceptorRep(DataInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * The only call that uses UserWithTokenInterceptorRep, and the only one whose result is
         * decoded into UserInfo; the appToken is sent as an ordinary form parameter.
         */
        fun requestLogin(deviceType:String,
                                    appToken:String ,
                                    username:String,
                                    password:String): Observable<UserInfo> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/login"))
                    .addParams("deviceType", deviceType)
                    .addParams("appToken", appToken)
                    .addParams("username", username)
                    .addParams("password", password)
                    .setInterceptorRep(UserWithTokenInterceptorRep())
                    .build()
                    .execute(UserInfo::class.java)
        }

        /**
         * The only GET built on AppConfig.LOGIN_URL; the single-%s format returns that URL
         * unchanged, and the username and password are added as request parameters.
         */
        fun requesServerIpUrl(
                username: String,
                password: String): Observable<ServerInfo> {
            // UserDataInterceptorRep is paired with ServerInfo here, the only place either
            // appears.
            return CommApi.get()
                    .url(String.format("%s", AppConfig.LOGIN_URL))
                    .addParams("username", username)
                    .addParams("password", password)
                    .setInterceptorRep(UserDataInterceptorRep())
                    .build()
                    .execute(ServerInfo::class.java)
        }

        /**
         * The three-argument overload always targets AppConfig.BASE_URL; Kotlin selects it over
         * the four-argument form by argument count alone.
         */
        fun requesAppToken(
                appKey: String,
                appSecret: String,
                deviceType: String): Observable<AppToken> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/appToken"))
                    .addParams("deviceType", deviceType)
                    .addParams("appKey", appKey)
                    .addParams("appSecret", appSecret)
                    .setInterceptorRep(PassThroughInterceptorRep())
                    .build()
                    .execute(AppToken::class.java)
        }

        /**
         * Same request as the three-argument form, except the URL prefix is the caller's
         * targetServerIp.
         */
        fun requesAppToken(
                appKey: String,
                appSecret: String,
                deviceType: String,
                targetServerIp: String): Observable<AppToken> {
            // targetServerIp is prepended verbatim, so it must already carry a scheme and host and
            // must not end in a slash.
            return CommApi.post()
                    .url(String.format("%s%s", targetServerIp, "/api/appToken"))
                    .addParams("deviceType", deviceType)
                    .addParams("appKey", appKey)
                    .addParams("appSecret", appSecret)
                    .setInterceptorRep(PassThroughInterceptorRep())
                    .build()
                    .execute(AppToken::class.java)
        }

        /**
         * Parameter names differ from the wire keys: account_number is sent as name and nickname
         * as nickName, while email, password, mineCode and deptId keep their names.
         */
        fun requesUserRegistered(
                appToken: String,
                account_number: String,
                nickname: String,
                email: String,
                password: String,
                mineCode: String,
                targetServerIp: String,
                deptId:String): Observable<String> {
            // Uses MessageInterceptorRep, which is also used by requestResetPassword but is a
            // distinct class from MsgInterceptorRep in requestValidateRegisterUser.
            return CommApi.post()
                    .url(String.format("%s%s", targetServerIp, "/api/userRegister"))
                    .addParams("appToken", appToken)
                    .addParams("name", account_number)
                    .addParams("password", password)
                    .addParams("nickName", nickname)
                    .addParams("email", email)
                    .addParams("mineCode", mineCode)
                    .addParams("deptId", deptId)
                    .setInterceptorRep(MessageInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }
        /**
         * Posts deviceType, appToken and mobilePhone through PassThroughInterceptorRep and emits
         * the result as a String.
         */
        fun getVerificationCode(
                deviceType:String,
                appToken: String,
                mobilePhone: String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/mine/getVerificationCode"))
                    .addParams("deviceType", deviceType)
                    .addParams("appToken", appToken)
                    .addParams("mobilePhone", mobilePhone)
                    .setInterceptorRep(PassThroughInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }
        /**
         * Sends both appToken and authToken alongside userId, and passes the old and new passwords
         * as given; no comparison between them happens locally.
         */
        fun requestSetPassword(
                userId: String,
                oldPassword: String,
                newPassword: String,
                appToken: String,
                authToken:String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/changePassword.do"))
                    .addParams("userId", userId)
                    .addParams("oldPassword", oldPassword)
                    .addParams("newPassword", newPassword)
                    .addParams("appToken", appToken)
                    .addParams("authToken", authToken)
                    .setInterceptorRep(PassThroughInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * Changes the password by phone and verificationCode instead of the old password, and
         * reads the reply through MessageInterceptorRep.
         */
        fun requestResetPassword(
                mobilePhone: String,
                verificationCode: String,
                newPassword: String,
                appToken: String): Observable<String> {
            return CommApi.post()
                    .url(String.format("%s%s", AppConfig.BASE_URL, "/api/mine/changePasswordByMessage"))
                    .addParams("appToken", appToken)
                    .addParams("mobilePhone", mobilePhone)
                    .addParams("verificationCode", verificationCode)
                    .addParams("newPassword", newPassword)
                    .setInterceptorRep(MessageInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * Uses a fixed absolute URL rather than AppConfig, so changing BASE_URL does not move this
         * request; executeList with ListInterceptorRep yields a List of MineInfo.
         */
        fun requestMineInfo(
                mineName: String): Observable<List<MineInfo>> {
            return CommApi.get()
                    .url(String.format("%s", "http://www.server.example:8888/mineInfo/"))
                    .addParams("mineName", mineName)
                    .setInterceptorRep(ListInterceptorRep())
                    .build()
                    .executeList(MineInfo::class.java)
        }

        /**
         * Also uses a fixed absolute URL, and sends only the username as a GET parameter.
         */
        fun requestValidateRegisterUser(
                username: String): Observable<String> {
            return CommApi.get()
                    .url(String.format("%s", "http://www.server.example:8888/mobileUnifiedLogin/validateRegisterUser"))
                    .addParams("username", username)
                    .setInterceptorRep(MsgInterceptorRep())
                    .build()
                    .execute(String::class.java)
        }

        /**
         * Paging values arrive as strings and are sent unchanged, so the caller is responsible for
         * their numeric form. PageListInterceptorRep with executeList yields one page as a List of
         * OrganizationInfo.
         */
        fun requestGetDepartments(
                targetServerIp: String,
                appToken: String,
                pageIndex: String,
                count: String): Observable<List<OrganizationInfo>> {
            return CommApi.get()
                    .url(String.format("%s%s", targetServerIp, "/api/mine/getDepartments"))
                    .addParams("appToken", appToken)
                    .addParams("pageIndex", pageIndex)
                    .addParams("count", count)
                    .setInterceptorRep(PageListInterceptorRep())
                    .build()
                    .executeList(OrganizationInfo::class.java)
        }

        /**
         * Posts mineCode and mineName to a fixed absolute URL and yields a List of VersionInfo
         * through ListInterceptorRep, the same interceptor requestMineInfo uses.
         */
        fun requesVersionUpload(mineCode: String, mineName: String): Observable<List<VersionInfo>> {
            return CommApi.post()
                    .url(String.format("%s", "http://www.server.example:8888/appUpdate/list"))
                    .addParams("mineCode", mineCode)
                    .addParams("mineName", mineName)
                    .setInterceptorRep(ListInterceptorRep())
                    .build()
                    .executeList(VersionInfo::class.java)
        }
    }
}
