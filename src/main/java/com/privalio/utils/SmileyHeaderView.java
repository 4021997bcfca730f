/*
 * A centred grey TextView with fixed text and vertical padding, all set in the constructor.
 */
package com.privalio.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Pull-to-refresh header: a short line of text above the list.
 */
public class SmileyHeaderView extends TextView {

    public SmileyHeaderView(Context context) {
        this(context, null);
    }

    public SmileyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp is turned into pixels and truncated to an int, so the padding grows with screen
        // density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Set once here; nothing in this class changes it later.
        setText("下拉刷新");
    }
}
