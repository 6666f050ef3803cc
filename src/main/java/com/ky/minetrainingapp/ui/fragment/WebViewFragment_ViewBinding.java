/*
 * Binds the web view fragment's WebView from its layout and nulls it on unbind. A missing id or a
 * view of another type throws during construction. Unbind is allowed only once.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class WebViewFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_load_web_html, "field 'wvWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWebview = null;

    super.unbind();
  }
}
