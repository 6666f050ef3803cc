/*
 * The choice is made once per gesture in onInterceptTouchEvent: DOWN records the start point, each
 * MOVE compares its distance from that point, and UP or CANCEL clears the pager flag. Anything not
 * handed to the pager goes to SwipeRefreshLayout's own logic.
 */
package com.ky.minetrainingapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves horizontal drags to a ViewPager inside it. Once a gesture has
 * moved further sideways than down (past the touch slop), the rest of that gesture is not
 * intercepted, so the pager can turn pages without the pull-to-refresh taking over.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float startX;
    private float startY;
    /**
     * True while the current gesture belongs to the pager.
     */
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled minimum distance before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Every new gesture starts unclaimed, so an earlier sideways drag does not block
                // the next pull.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // With a slop of 24, a move of 30 across and 10 down goes to the pager, while 30
                // across and 40 down stays with the refresh layout.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            default:
                break;
        }
        // Reached on DOWN as well, so the refresh layout still sees the start of every gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
