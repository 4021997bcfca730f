/*
 * A RecyclerView that adds nothing to its base beyond the three standard view constructors and a
 * shared static SIZE.
 */
package com.privalio.question;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MoreRlv extends RecyclerView {
    /**
     * Public, static and writable by any class; it starts at Integer.MAX_VALUE.
     */
    public static int SIZE=Integer.MAX_VALUE;
    public MoreRlv(@NonNull Context context) {
        super(context);
    }

    public MoreRlv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreRlv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
