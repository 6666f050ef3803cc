/*
 * Shows a web page in a WebView inside the MVP fragment frame: newInstance puts the url and the
 * title into the arguments, onChildCreateView configures the WebView and loads the url, and
 * setTitleBar writes the title. wvWebview is a lateinit filled by @BindView, so binding must have
 * happened before onChildCreateView reads it, or the access throws.
 */
package com.ky.minetrainingapp.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.ui.iview.IWebViewFragment
import com.ky.minetrainingapp.ui.presenter.WebViewPresenter

/**
 * These keys are file-private, so code in other files cannot refer to these constants.
 */
private const val HTML_URL_PARAM = "url"
private const val HTML_TITLE_NAME = "titleName"

/**
 * 网页：在 WebView 中打开 url，标题栏显示 titleName
 */
class WebViewFragment : BaseMvpFragment<IWebViewFragment, WebViewPresenter>(), IWebViewFragment {

    @BindView(R.id.wv_load_web_html)
    lateinit var wvWebview: WebView

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // JavaScript and DOM storage are both on, so pages that rely on scripts or on local
        // storage can run.
        wvWebview.settings.javaScriptEnabled = true
        wvWebview.settings.domStorageEnabled = true
        // Links open inside this WebView instead of an outside browser.
        wvWebview.webViewClient = WebViewClient()
        // A missing url leaves the page blank.
        arguments?.getString(HTML_URL_PARAM)?.let { wvWebview.loadUrl(it) }
    }

    override fun setTitleBar(titleView: View?) {
        // Reads the same arguments as onChildCreateView, so both rely on the Bundle built by
        // newInstance.
        tvTitle.text = arguments?.getString(HTML_TITLE_NAME) ?: ""
    }

    /**
     * Back steps through the page history first, and closes the screen only from the first page.
     */
    override fun onBackPressed(): Boolean {
        if (wvWebview.canGoBack()) {
            wvWebview.goBack()
            return true
        }
        // False tells the caller that the press was not consumed here.
        return false
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {

    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?, titleName: String?) =
                WebViewFragment().apply {
                    // A null url or title is stored as it is, and onChildCreateView then skips
                    // loading.
                    arguments = Bundle().apply {
                        putString(HTML_URL_PARAM, url)
                        putString(HTML_TITLE_NAME, titleName)
                    }
                }
    }
}
