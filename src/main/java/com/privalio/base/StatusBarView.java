/*
 * Package-private LinearLayout subclass with no behaviour of its own. Its three constructors
 * forward to LinearLayout's, covering creation from code, inflation from XML with attributes, and
 * inflation with a default style attribute.
 */
package com.privalio.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

class StatusBarView extends LinearLayout {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
}
