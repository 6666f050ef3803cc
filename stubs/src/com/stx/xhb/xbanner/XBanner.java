// Stand-in for XBanner (com.stx.xhb.xbanner): a page-per-model banner on a ViewPager.
package com.stx.xhb.xbanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A banner: setBannerData inflates one page per model into a ViewPager, loadImage fills each page,
 * and a row of points marks the current page. Pages may turn by themselves (auto play) and may
 * wrap around when swiped past either end (hand loop). A click on a page reaches the item click
 * listener with that page's model and index.
 */
public class XBanner extends RelativeLayout {

    /** Fills one page view from its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private final LinearLayout points;

    private final List<SimpleBannerInfo> models = new ArrayList<>();
    /** Page views in pager order; with hand loop, a copy of the last page leads and a copy of the first trails. */
    private final List<View> pages = new ArrayList<>();
    /** For each page view, the index of its model. */
    private final List<Integer> pageModel = new ArrayList<>();
    private int pageLayoutResId;

    private XBannerAdapter loader;
    private OnItemClickListener itemClickListener;

    private int autoPlayTime = 5000;
    private boolean autoPlayAble = true;
    private boolean clipChildrenMode;
    private boolean handLoop;
    private boolean showIndicatorOnlyOne;
    private boolean pointsVisible = true;
    private int pageChangeDuration = 1000;
    private int pointPosition = POINT_CENTER;

    private static final int POINT_LEFT = 0;
    private static final int POINT_RIGHT = 1;
    private static final int POINT_CENTER = 2;

    private ValueAnimator pageAnimator;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!canAutoPlay()) {
                return;
            }
            showNextPage();
            postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        // The attribute set goes only to the RelativeLayout superclass, so the banner's own XML
        // attributes (auto play, auto play time, point visibility and position, hand loop) are not
        // read here and start from the field defaults. The library instead reads these from its
        // styled attributes.
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrapAtCopies();
                }
            }
        });

        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        points.setPadding(padding, padding, padding, padding);
        LayoutParams pointsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(points, pointsParams);
        applyPointPosition();
    }

    // ---------------------------------------------------------------- settings

    /** Milliseconds each page stays before auto play turns it. (sic: the library's spelling) */
    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = Math.max(1, autoPlayTime);
        restartAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    /** true: the current page is narrower than the banner and its neighbours show at the sides. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        this.clipChildrenMode = clipChildrenMode;
        LayoutParams params = (LayoutParams) pager.getLayoutParams();
        int side = clipChildrenMode ? dp(30) : 0;
        params.setMargins(side, 0, side, 0);
        pager.setLayoutParams(params);
        pager.setPageMargin(clipChildrenMode ? dp(10) : 0);
        pager.setOffscreenPageLimit(clipChildrenMode ? 2 : 1);
        setClipChildren(!clipChildrenMode);
        pager.setClipChildren(!clipChildrenMode);
    }

    /** true: swiping past the last page shows the first, and before the first the last. */
    public void setHandLoop(boolean handLoop) {
        if (this.handLoop == handLoop) {
            return;
        }
        this.handLoop = handLoop;
        if (!models.isEmpty()) {
            buildPages();
        }
    }

    /** Whether the points show when there is a single page. */
    public void setShowIndicatorOnlyOne(boolean showIndicatorOnlyOne) {
        this.showIndicatorOnlyOne = showIndicatorOnlyOne;
        updatePoints();
    }

    public void setPointsIsVisible(boolean visible) {
        this.pointsVisible = visible;
        updatePoints();
    }

    /** Milliseconds that auto play takes to slide from one page to the next. */
    public void setPageChangeDuration(int duration) {
        this.pageChangeDuration = Math.max(0, duration);
    }

    /** Where the points sit along the bottom: 0 left, 1 right, 2 centre. */
    public void setPointPosition(int position) {
        this.pointPosition = position;
        applyPointPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // ---------------------------------------------------------------- data

    /** Inflates one page of this layout per model; the page loader fills them. */
    public void setBannerData(@LayoutRes int layoutResId, List<? extends SimpleBannerInfo> models) {
        this.pageLayoutResId = layoutResId;
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        buildPages();
    }

    /** Fills every page now, and the pages of later data as they are made. */
    public void loadImage(XBannerAdapter adapter) {
        this.loader = adapter;
        loadPages();
    }

    /** The models given to setBannerData, in page order. */
    public List<? extends SimpleBannerInfo> getModels() {
        return Collections.unmodifiableList(models);
    }

    private boolean looping() {
        return handLoop && models.size() > 1;
    }

    private void buildPages() {
        pages.clear();
        pageModel.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int count = models.size();
        if (looping()) {
            addPage(inflater, count - 1);
        }
        for (int i = 0; i < count; i++) {
            addPage(inflater, i);
        }
        if (looping()) {
            addPage(inflater, 0);
        }
        pager.setAdapter(new PagesAdapter());
        pager.setCurrentItem(looping() ? 1 : 0, false);
        buildPoints();
        loadPages();
        restartAutoPlay();
    }

    private void addPage(LayoutInflater inflater, int modelIndex) {
        View page = inflater.inflate(pageLayoutResId, pager, false);
        page.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, models.get(modelIndex), v, modelIndex);
            }
        });
        pages.add(page);
        pageModel.add(modelIndex);
    }

    private void loadPages() {
        if (loader == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            int modelIndex = pageModel.get(i);
            loader.loadBanner(this, models.get(modelIndex), pages.get(i), modelIndex);
        }
    }

    private final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** After settling on a copy page, jumps without animation to the real page it copies. */
    private void wrapAtCopies() {
        if (!looping()) {
            return;
        }
        int current = pager.getCurrentItem();
        if (current == 0) {
            pager.setCurrentItem(models.size(), false);
        } else if (current == pages.size() - 1) {
            pager.setCurrentItem(1, false);
        }
    }

    private int currentModelIndex() {
        int current = pager.getCurrentItem();
        return current >= 0 && current < pageModel.size() ? pageModel.get(current) : 0;
    }

    // ---------------------------------------------------------------- points

    private void buildPoints() {
        points.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < models.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            points.addView(point, params);
        }
        updatePoints();
    }

    private void updatePoints() {
        int count = models.size();
        boolean show = pointsVisible && count > 0 && (count > 1 || showIndicatorOnlyOne);
        points.setVisibility(show ? VISIBLE : GONE);
        int selected = currentModelIndex();
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Point colours are fixed in this stub: white for the current model and translucent
            // white for the others. The library instead draws its points from normal and selected
            // drawables that its attributes can set.
            dot.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            points.getChildAt(i).setBackground(dot);
        }
    }

    private void applyPointPosition() {
        int gravity;
        switch (pointPosition) {
            case POINT_LEFT:
                gravity = Gravity.START;
                break;
            case POINT_RIGHT:
                gravity = Gravity.END;
                break;
            default:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        points.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    // ---------------------------------------------------------------- auto play

    private boolean canAutoPlay() {
        return autoPlayAble && models.size() > 1 && isAttachedToWindow();
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (canAutoPlay()) {
            postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (pageAnimator != null) {
            pageAnimator.cancel();
            pageAnimator = null;
        }
    }

    private void showNextPage() {
        int current = pager.getCurrentItem();
        if (!looping() && current >= pages.size() - 1) {
            pager.setCurrentItem(0, true);
            return;
        }
        int distance = pager.getWidth() + pager.getPageMargin();
        if (pageChangeDuration == 0 || pager.getWidth() == 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(current + 1, true);
            return;
        }
        // Drags the pager by one page over pageChangeDuration, so the slide takes that long.
        final int[] dragged = {0};
        pageAnimator = ValueAnimator.ofInt(0, distance);
        pageAnimator.setDuration(pageChangeDuration);
        pageAnimator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            if (pager.isFakeDragging()) {
                pager.fakeDragBy(dragged[0] - value);
            }
            dragged[0] = value;
        });
        pageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }
        });
        pageAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
