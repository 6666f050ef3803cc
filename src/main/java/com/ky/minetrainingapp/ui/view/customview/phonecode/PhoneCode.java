/*
 * Builds its whole view tree in code at construction: a horizontal row of six equal TextView boxes
 * with a transparent EditText stretched over it. The EditText's TextWatcher is the single path for
 * changes. afterTextChanged redraws every box from the full text through showDigits, then passes
 * the same text to the listener if one is set. The marked box is worked out from the text length
 * alone, so no separate cursor state is kept.
 */
package com.ky.minetrainingapp.ui.view.customview.phonecode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 6位验证码输入框
 * <p>
 * A row of six boxes, each showing one digit, covered by a transparent EditText that takes the
 * input, so tapping anywhere on the row brings up the number keyboard. At most six digits are
 * accepted. The box the next digit goes into has a blue border. After every change, including a
 * deletion, the listener set with setIPhoneCode gets the digits typed so far.
 */
public class PhoneCode extends RelativeLayout {

    /**
     * Sets both the number of boxes and the input length limit.
     */
    private static final int CODE_LENGTH = 6;

    /**
     * Box i shows character i of the entry.
     */
    private final TextView[] codeViews = new TextView[CODE_LENGTH];
    private EditText etCode;
    /**
     * Null until setIPhoneCode is called, so changes made before then only redraw the boxes.
     */
    private IPhoneCode iPhoneCode;

    /**
     * code is the whole entry so far, from "" up to six digits.
     */
    public interface IPhoneCode {
        void showCode(String code);
    }

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setIPhoneCode(IPhoneCode iPhoneCode) {
        this.iPhoneCode = iPhoneCode;
    }

    private void initView(Context context) {
        int boxSize = dp2px(44);

        LinearLayout llCode = new LinearLayout(context);
        // A generated id, so the EditText's layout rules below can align to this row.
        llCode.setId(View.generateViewId());
        llCode.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tvCode = new TextView(context);
            tvCode.setGravity(Gravity.CENTER);
            tvCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tvCode.setTextColor(Color.parseColor("#333333"));
            // Zero width with weight 1 splits the row evenly, after the 8dp gaps are taken out of
            // the total.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1f);
            if (i > 0) {
                lp.leftMargin = dp2px(8);
            }
            llCode.addView(tvCode, lp);
            codeViews[i] = tvCode;
        }
        addView(llCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Laid over the boxes with invisible text and no cursor: only the boxes show the digits.
        etCode = new EditText(context);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // DigitsKeyListener drops any non-digit and LengthFilter cuts input to six, so pasting
        // "12345678" into an empty field leaves "123456".
        etCode.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(CODE_LENGTH)});
        etCode.setCursorVisible(false);
        etCode.setBackgroundColor(Color.TRANSPARENT);
        etCode.setTextColor(Color.TRANSPARENT);
        etCode.setPadding(0, 0, 0, 0);
        // Zero height plus aligning top and bottom to the row makes the field exactly as tall as
        // the boxes.
        LayoutParams etParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        etParams.addRule(RelativeLayout.ALIGN_TOP, llCode.getId());
        etParams.addRule(RelativeLayout.ALIGN_BOTTOM, llCode.getId());
        addView(etCode, etParams);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Always the full text, not just the changed part, so one redraw covers typing,
                // deleting and pasting.
                String code = s.toString();
                showDigits(code);
                if (iPhoneCode != null) {
                    iPhoneCode.showCode(code);
                }
            }
        });
        // Draws the empty state once and marks the first box, because no text change has happened
        // yet.
        showDigits("");
    }

    /**
     * Puts digit i of code into box i and clears the boxes past its end.
     */
    private void showDigits(String code) {
        // With all six typed the last box stays marked.
        int current = Math.min(code.length(), CODE_LENGTH - 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // For "123", boxes 0 to 2 show digits and box 3 is marked; for "123456", the mark
            // stays on box 5.
            codeViews[i].setBackground(boxBackground(i == current));
        }
    }

    private GradientDrawable boxBackground(boolean current) {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(dp2px(4));
        box.setStroke(dp2px(1), Color.parseColor(current ? "#4180C3" : "#CCCCCC"));
        return box;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 44dp at density 2.75 is 121, and 1dp is 2.75 plus 0.5,
        // which truncates to 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
