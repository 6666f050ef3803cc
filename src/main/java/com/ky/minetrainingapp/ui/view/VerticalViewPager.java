/*
 * setVertical sets the flag that both touch hooks read and installs or removes the transformer, so
 * it can be called at any time. The flag starts off, and while it is off the class adds nothing to
 * ViewPager.
 */
package com.ky.minetrainingapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can page vertically. With setVertical(true), each touch has its x and y
 * swapped (scaled to the view's size) before the ViewPager reads it, so a vertical swipe drives
 * its horizontal paging, and a page transformer moves each page back under the view and slides it
 * vertically instead. With setVertical(false) it behaves as a plain ViewPager.
 */
public class VerticalViewPager extends ViewPager {

    private boolean isVertical = false;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        if (vertical) {
            // The first argument asks ViewPager to draw the pages in reverse order.
            setPageTransformer(true, new VerticalPageTransformer());
            // The horizontal edge glow would show at the sides, not at the top or bottom.
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(false, null);
        }
    }

    /**
     * Swaps the event's coordinates in place. Applying it twice gives back the original event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is 0, so the event passes through unchanged instead of being
        // divided by zero.
        if (width > 0 && height > 0) {
            // Scales each axis: in a 1000 by 2000 view, a touch at (250, 1500) becomes (750, 500),
            // and swapping again gives back (250, 1500).
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isVertical) {
            return super.onInterceptTouchEvent(ev);
        }
        // ViewPager therefore reads a vertical drag as a horizontal one.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Restores the event, because the children receive it next.
        swapXY(ev);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isVertical) {
            return super.onTouchEvent(ev);
        }
        boolean handled = super.onTouchEvent(swapXY(ev));
        // Restored as in onInterceptTouchEvent, because the same event object may still be read
        // after this returns.
        swapXY(ev);
        return handled;
    }

    /**
     * Cancels the ViewPager's own sideways offset of each page and shifts it by the same fraction
     * of the height instead, so pages come in from below and leave at the top.
     */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Positions beyond ±1 are pages wholly out of view, and they are hidden so that a
            // neighbor does not show through.
            if (position < -1 || position > 1) {
                // Off screen.
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                // At position 0.5 on a 2000 high page, the x shift cancels the half-width slide
                // and y moves 1000 down, so the next page is halfway in from below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
