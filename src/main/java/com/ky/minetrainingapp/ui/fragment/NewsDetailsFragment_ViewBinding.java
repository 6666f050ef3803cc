/*
 * Finds the news detail's comment list and image in the fragment's view, then gives three
 * clickable views debouncing listeners that all call the fragment's onClick(View). The constructor
 * stores each clickable view so that unbind can later detach its listener. unbind clears the
 * fragment's fields, detaches the listeners and hands off to the superclass, and it throws if it
 * has already run.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the comment list, the ivShoucang image and three clickable views of NewsDetailsFragment.
 */
public final class NewsDetailsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private NewsDetailsFragment target;

  private View view7f090218;

  private View view7f090122;

  private View view7f090123;

  public NewsDetailsFragment_ViewBinding(final NewsDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.newsCommRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_detail_comm_list, "field 'newsCommRecyclerView'", RecyclerView.class);
    // The field is ivShoucang but the id is iv_dianzan, so search the layout by the id when
    // tracing this view.
    target.ivShoucang = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'ivShoucang'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view7f090218 = view;
    // Each listener captures target; without the matching setOnClickListener(null) in unbind, the
    // view would keep the fragment reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_chat, "method 'onClick'");
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsCommRecyclerView = null;
    target.ivShoucang = null;

    // Listeners are detached in the same order in which the constructor attached them.
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f090123.setOnClickListener(null);
    view7f090123 = null;

    super.unbind();
  }
}
