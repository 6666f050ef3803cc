/*
 * Binds an IWebViewFragment view to the base presenter, adding no behaviour.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IWebViewFragment

class WebViewPresenter : BasePresenter<IWebViewFragment>() {

}
