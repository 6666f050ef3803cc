/*
 * Binds the video teaching fragment's tab list, non-scrolling pager, refresh container, search
 * icon and grade label to its layout. Unlike the study screen binding, no click listener is
 * installed here. Unbind therefore only nulls the five fields before handing off to the base
 * class, and a second unbind throws.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;
import com.ky.minetrainingapp.ui.view.NoScrollViewPager;
import com.ky.minetrainingapp.ui.view.VpSwipeRefreshLayout;

public final class VideoTeachingFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private VideoTeachingFragment target;

  public VideoTeachingFragment_ViewBinding(VideoTeachingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.videoTopTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_top_tab_recyclerview, "field 'videoTopTabRecyclerView'", RecyclerView.class);
    target.videoTopTabViewpager = Utils.findRequiredViewAsType(source, R.id.video_top_tab_viewpager, "field 'videoTopTabViewpager'", NoScrollViewPager.class);
    target.vspRefresh = Utils.findRequiredViewAsType(source, R.id.sr_tab_refresh, "field 'vspRefresh'", VpSwipeRefreshLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_vedio_search, "field 'ivSearch'", ImageView.class);
    // The grade label is read from the iv_vedio_grade id. The type check in the lookup requires
    // that element to be a TextView or a subclass of one, otherwise binding throws.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.iv_vedio_grade, "field 'tvGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTeachingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTopTabRecyclerView = null;
    target.videoTopTabViewpager = null;
    target.vspRefresh = null;
    target.ivSearch = null;
    target.tvGrade = null;

    super.unbind();
  }
}
