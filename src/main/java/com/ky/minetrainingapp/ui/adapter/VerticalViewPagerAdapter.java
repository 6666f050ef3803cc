/*
 * Supplies a fixed list of video fragments as ViewPager pages and manages them through one batched
 * fragment transaction. instantiateItem and destroyItem queue adds and removals into a pending
 * transaction. finishUpdate commits that transaction synchronously and clears it, so each pager
 * update pass shares a single transaction. setPrimaryItem tracks the page in front and flips menu
 * visibility and the user-visible hint, so only that fragment reports as visible.
 */
package com.ky.minetrainingapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.ky.minetrainingapp.ui.fragment.VideoItemFragment;

import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter {
    private   List<VideoItemFragment> fragmentList;
    /**
     * Pending transaction for the current update pass. It is null between passes and is created
     * lazily by the first add or remove.
     */
    private FragmentTransaction mCurTransaction;

    private FragmentManager fragmentManager;
    private Fragment mCurrentPrimaryItem = null;

    public VerticalViewPagerAdapter( FragmentManager fragmentManager, List<VideoItemFragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragmentList = fragments;
    }
    public void setUrlList( ) {
    }
    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int currentPosition) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        // The modulo maps the position onto the list; because getCount returns the list size,
        // valid positions map to themselves. The same fragment instance is added back each time
        // its page returns.
        VideoItemFragment fragment = fragmentList.get(currentPosition % fragmentList.size());
        mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), currentPosition));
        // New pages start hidden; only setPrimaryItem later marks one as visible.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment)object);
        mCurTransaction.remove((Fragment)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment)object).getView() == view;
    }

    private String makeFragmentName(int viewId, int id) {
        // The digits join with no separator: container id 5 and position 12 give
        // "android:switcher:512".
        return "android:switcher:" + viewId + id;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);

            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits immediately even after state has been saved, then resets the field so the
            // next pass opens a fresh transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }
}
