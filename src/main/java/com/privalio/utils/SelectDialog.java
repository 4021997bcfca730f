/*
 * Builds a dialog around a layout view supplied by the caller and positions its window. Each
 * constructor sets the content view, the gravity and full opacity, then turns on dimming of the
 * activity behind the dialog. The variants differ in whether the window is stretched to the
 * screen's pixel width, which theme style is used and how strongly the background is dimmed. In
 * all of them the window's attribute object is edited and then passed back through setAttributes
 * so the window applies the changes.
 */
package com.privalio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.privalio.R;

public class SelectDialog extends Dialog {
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private DisplayMetrics dm;

    /**
     * Always stretches to full screen width: the default display's widthPixels becomes the window
     * width, so a 1080-pixel-wide screen gives a 1080-pixel-wide dialog.
     */
    public SelectDialog(Activity activity, View layout, int gravity) {
        super(activity, R.style.dialog);
        context = activity;
        setContentView(layout);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.alpha = 1.0f;
        // setAttributes is what makes the window apply the edited gravity, width and alpha;
        // FLAG_DIM_BEHIND then turns on dimming of the activity underneath.
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * @param fullWidth 是否铺满屏幕宽度
     */
    public SelectDialog(Activity activity, View layout, int gravity, boolean fullWidth) {
        super(activity, R.style.dialog);
        context = activity;
        setContentView(layout);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        // Without fullWidth the width stays whatever the style and layout give, and dm is never
        // filled.
        if (fullWidth) {
            dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels;
        }
        layoutParams.alpha = 1.0f;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Same as the previous constructor except that the theme style comes from the caller instead
     * of R.style.dialog.
     */
    public SelectDialog(int style, Activity activity, View layout, int gravity, boolean fullWidth) {
        super(activity, style);
        context = activity;
        setContentView(layout);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        if (fullWidth) {
            dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels;
        }
        layoutParams.alpha = 1.0f;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public SelectDialog(Activity activity, View layout, int gravity, float dimAmount) {
        super(activity, R.style.dialog);
        setContentView(layout);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.alpha = 1.0f;
        // dimAmount sets how dark the background gets, from 0 for no dimming to 1 for fully dark;
        // it only takes effect because FLAG_DIM_BEHIND is added below.
        layoutParams.dimAmount = dimAmount;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
