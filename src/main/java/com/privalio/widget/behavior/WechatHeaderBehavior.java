/*
 * CoordinatorLayout behavior that can be attached from code or, through the two-argument
 * constructor, from layout attributes. Its layout and nested-scroll overrides only delegate to the
 * base Behavior, so they leave the default handling unchanged. onTouchEvent returns false, so the
 * behavior never consumes touches sent to it.
 */
package com.privalio.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class WechatHeaderBehavior extends CoordinatorLayout.Behavior {
    public WechatHeaderBehavior() {
        super();
    }

    /**
     * Used when the behavior is named in a layout attribute; context and attrs go to the base
     * class.
     */
    public WechatHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    private int mLastY;

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        return false;
    }
}
