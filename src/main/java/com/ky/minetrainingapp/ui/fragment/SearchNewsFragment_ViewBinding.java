/*
 * Binds the result list, the start view, the text input and the back image of a news search screen
 * to fragment fields and nulls them on unbind. The base binding runs before these lookups in the
 * constructor and after the clearing in unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds four views by id and attaches no listeners, so unbind only clears fields. Field names
 * differ from ids, as newsSearchRecyclerView comes from rc_news_search_result. Error messages
 * quote the field name.
 */
public final class SearchNewsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private SearchNewsFragment target;

  public SearchNewsFragment_ViewBinding(SearchNewsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view cannot be cast to the requested type.
    target.newsSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_news_search_result, "field 'newsSearchRecyclerView'", RecyclerView.class);
    target.tvSearchStart = Utils.findRequiredViewAsType(source, R.id.tv_news_search_start, "field 'tvSearchStart'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_news_search_result_content, "field 'etSearchContent'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_news_search_result_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchNewsFragment target = this.target;
    // A repeated unbind is rejected here rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the detached views be collected while the fragment object lives on.
    target.newsSearchRecyclerView = null;
    target.tvSearchStart = null;
    target.etSearchContent = null;
    target.ivBack = null;

    super.unbind();
  }
}
