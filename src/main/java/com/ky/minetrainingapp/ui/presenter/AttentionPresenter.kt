package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IAttentionFragment

/**
 * 关注三违
 */
class AttentionPresenter : BasePresenter<IAttentionFragment>() {



}
