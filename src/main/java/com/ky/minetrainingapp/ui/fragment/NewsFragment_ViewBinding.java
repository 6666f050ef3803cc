/*
 * Binds NewsFragment's tab strip, search image, tab pager, refresh layout and grade text from the
 * fragment's view. No click handlers are attached here, so unbind only nulls these five fields and
 * then calls the superclass unbind, throwing if it is called twice.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;
import com.ky.minetrainingapp.ui.view.VpSwipeRefreshLayout;

public final class NewsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.topTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_tab_recyclerview, "field 'topTabRecyclerView'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'ivSearch'", ImageView.class);
    target.topTabViewpager = Utils.findRequiredViewAsType(source, R.id.top_tab_viewpager, "field 'topTabViewpager'", ViewPager.class);
    // The refresh layout is the app's own VpSwipeRefreshLayout, and the lookup requires that exact
    // type or a subclass.
    target.srFreshView = Utils.findRequiredViewAsType(source, R.id.sr_tab_refresh, "field 'srFreshView'", VpSwipeRefreshLayout.class);
    // The id iv_home_grade must resolve to a TextView or a subclass, or binding throws
    // IllegalStateException.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.iv_home_grade, "field 'tvGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTabRecyclerView = null;
    target.ivSearch = null;
    target.topTabViewpager = null;
    target.srFreshView = null;
    target.tvGrade = null;

    super.unbind();
  }
}
