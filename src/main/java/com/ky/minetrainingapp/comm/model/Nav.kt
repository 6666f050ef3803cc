package com.ky.minetrainingapp.comm.model

/**
 * One navigation entry: target class, icon resource, label, unread count and visibility.
 */
class Nav(var clazz: Class<*>, var drawableId: Int, var name: String,
          var unreadNum: Int, var isShow: Boolean) {
}
