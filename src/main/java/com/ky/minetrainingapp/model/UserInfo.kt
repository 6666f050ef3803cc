/*
 * Holds the signed-in user's profile, permission flags and auth token. Every property starts null
 * and has a private setter, so code outside this class can read values but not assign them. The
 * Boolean flags carry @get:JvmName, so Java callers see is-prefixed getters such as
 * isEmailCheckd().
 */
package com.ky.minetrainingapp.model

class UserInfo {

    /**
     * 部门id
     */
    var deptId: Long? = null
        /**
         * Private setter: only members of this class can change deptId. The same holds for each
         * property below.
         */
        private set
    /**
     * 邮箱
     */
    var email: String? = null
        private set
    /**
     * 邮箱是否验证
     */
    @get:JvmName("isEmailCheckd")
    var emailCheckd: Boolean? = null
        /**
         * This nullable Boolean has three states; null means the value was never filled in, which
         * differs from false.
         */
        private set
    /**
     * 用户id
     */
    var id: String? = null
        private set
    /**
     * 最后登录时间
     */
    var lastLoginDate: Long? = null
        private set
    /**
     * 最后登录ip
     */
    var lastLoginIp: String? = null
        private set
    /**
     * 登录次数
     */
    var loginCount: Int? = null
        private set
    /**
     * 用户名
     */
    var name: String? = null
        private set
    /**
     * 昵称
     */
    var nickname: String? = null
        private set
    /**
     * 是否拥有所有数据权限
     */
    @get:JvmName("isOwnsAllContent")
    var ownsAllContent: Boolean? = null
        private set
    /**
     * 注册时间
     */
    var registeredDate: Long? = null
        private set
    /**
     * 角色
     */
    var roles: String? = null
        private set
    /**
     * 是否具有超级用户权限
     */
    @get:JvmName("isSuperUserAccess")
    var superUserAccess: Boolean? = null
        private set
    /**
     * 用户token
     */
    var authToken: String? = null
        private set

}
