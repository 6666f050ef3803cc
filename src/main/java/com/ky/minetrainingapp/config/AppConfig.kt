/*
 * Holds app-wide settings as mutable companion fields: session values set at runtime, server and
 * file addresses, keys, storage paths and rule page URLs. It also has helpers that read the app's
 * version. Derived values such as FILE_URL, the rule URLs and the login paths are computed once
 * from BASE_URL and SAVE_ROOT_DIR when the companion loads. Reassigning a base later therefore
 * does not change them.
 */
package com.ky.minetrainingapp.config

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import com.ky.minetrainingapp.model.UserInfo

class AppConfig {

    companion object {
        /**
         * These session values start as null, and readers must handle that until some code assigns
         * them.
         */
        var domainName: String? = null
        var userInfo: UserInfo? = null
        var mineCode: String? = null
        var mineName: String? = null
        var targetServerIp: String? = null // 目标服务器ip地址

        //服务器的地址
        var BASE_URL = "http://www.training-server.example:8999/publiccms"

        //文件服务器的地址
        var FILE_URL = BASE_URL + "/webfile/"

        // appkey
        var appKey = "YOUR_APP_KEY"
        // 密匙
        var appSecret = "YOUR_APP_SECRET"

        // 设备类型
        var deviceType = "mobile"

        var appToken = ""
        /**
         * 获取APP版本名称
         */
        fun getVersionName(context: Context): String {
            // getPackageInfo returns null when the lookup fails, so the non-null assertion then
            // throws NullPointerException.
            return getPackageInfo(context)!!.versionName
        }

        /**
         * 获取APP版本号
         */
        fun getVersionCode(context: Context): Int {
            return getPackageInfo(context)!!.versionCode
        }

        /**
         * Queries the app's own package. Any exception is printed and turns into a null result
         * instead of propagating.
         */
        private fun getPackageInfo(context: Context): PackageInfo? {
            var pi: PackageInfo? = null
            try {
                pi = context.getPackageManager().getPackageInfo(
                    context.packageName,
                    PackageManager.GET_CONFIGURATIONS
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return pi
        }


        /** app目录*/
        var SAVE_ROOT_DIR = Environment.getExternalStorageDirectory().path + "/training/"

        /** 登录记录存放路径*/
        var LOGIN_PATH = SAVE_ROOT_DIR + "login/"

        /** 文件临时存放路径*/
        var SAVE_FILE_PATH = SAVE_ROOT_DIR + "file/"

        /** 登录记录文件名*/
        var LOGIN_FILE_NAME = "login.txt"        // 存储登录记录

        var AES_KEY = "YOUR_AES_KEY"

        // 隐私协议
        var PRIVACY_POLOCY_URL = BASE_URL + "/resource/ruleDescription/privacyPolicy.html"
        // 积分规则
        var INTEGRAL_RULES_URL = BASE_URL + "/resource/ruleDescription/scoreRule.html"
        // 服务协议
        var SERVICE_AGREEMENT_URL = BASE_URL + "/resource/ruleDescription/serviceAgreement.html"
        // 投稿规则
        var CONTRIBUTE_URL = BASE_URL + "/resource/ruleDescription/contribute.html"

        /**
         * Uses a different port from BASE_URL and is not derived from it, so it must be changed
         * separately.
         */
        var LOGIN_URL = "http://www.training-server.example:8888/mobileUnifiedLogin/"
    }
}
