/*
 * Connects the study fragment's tab list, pager, pull-to-refresh container and grade label to its
 * layout, and sends taps on the search icon to the fragment's onClick. The constructor needs the
 * already inflated root, because every lookup searches under source. Unbind reverses this work,
 * detaching the click listener before dropping the view reference, and it can run only once per
 * binding.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;
import com.ky.minetrainingapp.ui.view.NoScrollViewPager;
import com.ky.minetrainingapp.ui.view.VpSwipeRefreshLayout;

public final class StudyFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private StudyFragment target;

  /**
   * The search icon is held here rather than on the fragment so that unbind can remove the
   * listener it installed.
   */
  private View ivStudySearchView;

  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.videoTopTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.study_top_tab_recyclerview, "field 'videoTopTabRecyclerView'", RecyclerView.class);
    target.videoTopTabViewpager = Utils.findRequiredViewAsType(source, R.id.study_top_tab_viewpager, "field 'videoTopTabViewpager'", NoScrollViewPager.class);
    target.vspRefresh = Utils.findRequiredViewAsType(source, R.id.sr_study_tab_refresh, "field 'vspRefresh'", VpSwipeRefreshLayout.class);
    target.tvStudyGrade = Utils.findRequiredViewAsType(source, R.id.tv_study_grade, "field 'tvStudyGrade'", TextView.class);
    ivStudySearchView = Utils.findRequiredView(source, R.id.iv_study_search, "method 'onClick'");
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // reaches onClick only once.
    ivStudySearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTopTabRecyclerView = null;
    target.videoTopTabViewpager = null;
    target.vspRefresh = null;
    target.tvStudyGrade = null;

    ivStudySearchView.setOnClickListener(null);
    ivStudySearchView = null;

    super.unbind();
  }
}
