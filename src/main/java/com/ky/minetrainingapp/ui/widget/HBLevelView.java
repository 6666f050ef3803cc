/*
 * Draws one horizontal level bar from three floats held in the view. resetLevelProgress stores
 * them and schedules a redraw, and onDraw turns them into a track and a filled part on every pass.
 * onMeasure supplies the default height, and padding shrinks both drawn rectangles.
 */
package com.ky.minetrainingapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条
 * <p>
 * A rounded grey track filled from the left in blue. resetLevelProgress sets the range and the
 * value; the filled share is (value - min) / (max - min), kept within 0 and 1. For example min 0,
 * max 100 and value 25 fill a quarter of the width. With wrap_content the bar is 8dp high.
 */
public class HBLevelView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the track and then for the fill in each onDraw, so drawing allocates no
     * rectangle.
     */
    private final RectF rect = new RectF();

    /**
     * Until resetLevelProgress is first called, these defaults show an empty bar over the range 0
     * to 100.
     */
    private float min = 0f;
    private float max = 100f;
    private float value = 0f;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HBLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#4180C3"));
    }

    /**
     * Safe to call from any thread: the redraw is posted to the UI thread.
     */
    public void resetLevelProgress(float min, float max, float value) {
        // min and max are not checked against each other here; onDraw treats max at or below min
        // as an empty bar.
        this.min = min;
        this.max = max;
        this.value = value;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 8dp rounded to whole pixels, plus vertical padding: at density 1.5, 8 * 1.5 = 12, and 12
        // + 0.5 truncates to 12.
        int defaultHeight = (int) (8 * getResources().getDisplayMetrics().density + 0.5f)
                + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this height for wrap_content, uses an exact size as given, and caps it
        // at an AT_MOST limit.
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // If padding leaves no width or no height, there is nothing to draw.
        if (right <= left || bottom <= top) {
            return;
        }
        // A radius of half the height makes both ends full semicircles.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        // This guards the division: when max equals or is below min, the fraction is 0 instead of
        // infinity or NaN.
        float fraction = max > min ? (value - min) / (max - min) : 0f;
        // Out-of-range values are clamped: value 150 over 0..100 gives 1.5, drawn as a full bar,
        // and a value below min gives 0.
        fraction = Math.max(0f, Math.min(1f, fraction));
        // At 0 the fill is skipped, leaving only the track.
        if (fraction > 0f) {
            // The fill ends at the same fraction of the content width: 0.25 on a 400px content
            // area ends at left + 100.
            rect.set(left, top, left + (right - left) * fraction, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
