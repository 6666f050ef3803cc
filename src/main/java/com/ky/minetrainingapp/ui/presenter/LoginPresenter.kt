/*
 * Runs the login module. Device upload, app-token and server-address lookup, login, registration,
 * registration check and SMS code requests all go through LoginApi, and a phone-number format
 * check runs locally. Each request method subscribes once and hands the result to a success
 * callback on the ILoginFragment view, or the error's message to a failure callback. The class
 * declares no fields of its own, so the caller decides the order of steps, such as getting an app
 * token before passing it to requestLogin.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.ui.iview.ILoginFragment
import java.util.regex.Pattern

/**
 * @description : 登录模块
 */
class LoginPresenter : BasePresenter<ILoginFragment>() {

    /**
     * 设备上传
     * */
    fun requestUploadDeviceInfo(manufacturer: String, devicetype: String, mac: String, imei: String, os: String, osversion: String) {
        // The parameters are forwarded to LoginApi in the same order, without any validation.
        LoginApi.requestUploadDeviceInfo(manufacturer, devicetype, mac, imei, os, osversion)
                .subscribe({
                    // The ?. call skips delivery when mvpView is null, so a response that arrives
                    // while no view is attached is dropped.
                    mvpView?.onUploadDeviceInfoSucceed(it)
                }, {
                    mvpView?.onUploadDeviceInfoFailure(it.message)
                })
    }

    /**
     * 用户登录
     * */
    fun requestUserLogin(deviceId: String, username: String, password: String, userType: String) {
        LoginApi.requestUserLogin(deviceId, username, password, userType)
                .subscribe({
                    mvpView?.onUploadDeviceInfoSucceed(it)
                }, {
                    mvpView?.onUploadDeviceInfoFailure(it.message)
                })
    }


    /**
     * 用户注册
     * */
    fun requestUserRegister(mobilePhone: String, unitCode: String, name: String, password: String, msgCode: String, department: String) {
        LoginApi.requestUserRegister(mobilePhone, unitCode, name, password, msgCode, department)
                .subscribe({
                    mvpView?.onUserRegisterSucceed(it)
                }, {
                    mvpView?.onUserRegisterFailure(it.message)
                })
    }

    /**
     * 用户注册检查
     * */
    fun requestUserRegisterCheck(mobilePhone: String) {
        LoginApi.requestUserRegisterCheck(mobilePhone)
                .subscribe({
                    mvpView?.onUserRegisterCheckSucceed(it)
                }, {
                    mvpView?.onUserRegisterCheckFailure(it.message)
                })
    }

    /**
     * 验证码获取
     * */
    fun requestGetMsgCode(deviceId: String, phoneNumber: String) {
        LoginApi.requestGetMsgCode(deviceId, phoneNumber)
                .subscribe({
                    mvpView?.onUserRegisterCheckSucceed(it)
                }, {
                    mvpView?.onUserRegisterCheckFailure(it.message)
                })
    }

    /**
     * 判断是否为手机号
     */
    fun isMobileNum(mobiles: String): Boolean {
        // Accepts exactly 11 digits starting 13x, 14x, 15x except 154, 16x, 17x, 18x or 19x. For
        // example, 13812345678 and 14712345678 match, but 15412345678 does not. matches() tests the
        // whole string, so any leading prefix or space fails.
        val p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
        val m = p.matcher(mobiles)
        // matches() needs at least eleven characters to succeed, so it returns false for an empty
        // string.
        return m.matches()
    }


    /**
     * 登录
     */
    fun requestLogin(deviceType: String, appToken: String, username: String, password: String) {
        LoginApi.requestLogin(deviceType, appToken, username, password)
                .subscribe({
                    // The submitted username and password are handed back together with the
                    // response, so the view receives the credentials that produced this login
                    // result.
                    mvpView?.onLoginSucceed(it, username, password)
                }, {
                    mvpView?.onLoginFailure(it.message)
                })
    }

    /**
     * 获取AppToken
     */
    fun requesAppToken(appKey: String, appSecret: String, deviceType: String) {
        LoginApi.requesAppToken(appKey, appSecret, deviceType)
                .subscribe({
                    mvpView?.onAppTokenSucceed(it)
                }, {
                    // A failed token request goes to onLoginFailure, the same callback that a
                    // failed requestLogin uses.
                    mvpView?.onLoginFailure(it.message)
                })
    }

    /**
     * 获取服务器Ip和地址
     */
    fun requesServerIpUrl(username: String, password: String) {
        // The server address lookup takes the raw login credentials rather than a token.
        LoginApi.requesServerIpUrl(username, password)
                .subscribe({
                    mvpView?.onServerIpUrlSucceed(it)
                }, {
                    mvpView?.onServerIpUrlFailure(it.message)
                })
    }
}
