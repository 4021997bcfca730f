/*
 * Shows a six-digit code as six bordered boxes, built in code and added to a row in the inflated
 * layout, while the digits themselves live in a hidden EditText. A TextWatcher copies each
 * character into its box after every change and then tells the listener whether exactly six are
 * present. getEditContent reads the same EditText, so the boxes and the returned code come from
 * one source.
 */
package com.privalio.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;

/**
 * Six boxes for an SMS code. The digits go into the hidden EditText edit_text_view (typed, or set
 * by the screen) and each box shows one of them.
 */
public class VerifyCodeView extends RelativeLayout {
    /**
     * Number of boxes and the exact length that counts as complete; the box array and both loops
     * are sized by it.
     */
    private static final int MAX = 6;

    private final EditText mEditText;
    private final TextView[] mTextViews = new TextView[MAX];
    private InputCompleteListener mInputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.verify_code_view, this);
        LinearLayout boxes = (LinearLayout) findViewById(R.id.verify_code_boxes);
        mEditText = (EditText) findViewById(R.id.edit_text_view);
        int gap = dp(6);
        for (int i = 0; i < MAX; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            // Zero width with weight 1 gives the six boxes equal shares of the row; only boxes
            // after the first get the left gap, so the row has five gaps.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.leftMargin = i == 0 ? 0 : gap;
            boxes.addView(box, lp);
            mTextViews[i] = box;
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < MAX; i++) {
                    // Box i shows character i or is cleared, so deleting a digit empties the boxes
                    // past the new end; e.g. "123" fills boxes 0 to 2 and blanks 3 to 5.
                    mTextViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                if (mInputCompleteListener != null) {
                    // Each change reports one of the two callbacks: length 6 gives inputComplete,
                    // and any other length, empty or longer, gives invalidContent.
                    if (content.length() == MAX) {
                        mInputCompleteListener.inputComplete();
                    } else {
                        mInputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    /**
     * @return the digits entered so far, or null when none are
     */
    public String getEditContent() {
        String content = mEditText.getText().toString();
        // An empty field becomes null, so callers test for null rather than for an empty string.
        return content.length() == 0 ? null : content;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    private int dp(int value) {
        // Converts dp to whole device pixels, dropping the fraction; at density 3, dp(6) gives 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
