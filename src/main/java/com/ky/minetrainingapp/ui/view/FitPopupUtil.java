/*
 * Builds and shows a one-off confirm popup. The constructor only keeps the activity and the text.
 * showPopup builds the whole view tree in code on every call, measures it, works out a screen
 * position from the anchor, and shows a new PopupWindow there. The latest window is kept so the
 * action's click handler can dismiss it before it calls the listener.
 */
package com.ky.minetrainingapp.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup at an anchor view: the given text (left out when empty) above one "确定" action.
 * Tapping the action closes the popup and then calls the listener; tapping outside only closes
 * it. The popup fits itself to the screen: it opens below the anchor, or above it when there is
 * no room below, with its right edge on the anchor's right edge.
 */
public class FitPopupUtil {

    private final Activity context;
    private final String text;
    /**
     * May be set before or after showPopup, because the click reads it when the click happens.
     */
    private OnCommitClickListener onCommitClickListener;
    /**
     * Null until the first showPopup, and each call replaces it with a new window.
     */
    private PopupWindow popupWindow;

    public interface OnCommitClickListener {
        void onClick();
    }

    public FitPopupUtil(Activity context, String text) {
        this.context = context;
        this.text = text;
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.onCommitClickListener = listener;
    }

    public void showPopup(View anchorView) {
        // Nothing to show on without a live activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        // About 12dp of padding on every side, and the action reuses it on the left and right.
        int padding = dp2px(12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp2px(6));
        background.setStroke(1, Color.parseColor("#DDDDDD"));
        content.setBackground(background);

        // Null or empty text adds no TextView, so the popup then holds only the action.
        if (!TextUtils.isEmpty(text)) {
            TextView tvText = new TextView(context);
            tvText.setText(text);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvText.setTextColor(Color.parseColor("#333333"));
            content.addView(tvText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tvAction = new TextView(context);
        tvAction.setText("确定");
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAction.setTextColor(Color.parseColor("#4180C3"));
        tvAction.setGravity(Gravity.CENTER);
        tvAction.setPadding(padding, dp2px(8), padding, 0);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the listener runs, so the listener finds the popup already gone.
                dismiss();
                if (onCommitClickListener != null) {
                    onCommitClickListener.onClick();
                }
            }
        });
        content.addView(tvAction, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Focusable, so the window takes focus and the back key closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        // Measured with no limits to get its natural size, because the position below depends on
        // that size before the window is laid out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Right-aligns with the anchor and clamps at the left edge: an anchor at x 900 with width
        // 100 and a 300 wide popup gives 700, while an anchor at x 50 gives -150, so 0.
        int x = Math.max(0, location[0] + anchorView.getWidth() - popupWidth);
        int belowY = location[1] + anchorView.getHeight();
        // Goes below when it fits, else above, clamped at the top: anchor top 1800, height 60,
        // popup 200 and screen 1920 give 2060, past the bottom, so y is 1600.
        int y = belowY + popupHeight <= screenHeight ? belowY : Math.max(0, location[1] - popupHeight);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.75 is 16.5, and adding 0.5 before truncating
     * gives 17.
     */
    private int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
