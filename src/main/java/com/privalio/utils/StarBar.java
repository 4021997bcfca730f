/*
 * Draws five star paths side by side: each one in grey, then a golden copy clipped to the part of
 * the star that the rating fills. The rating is clamped to 0..5 and triggers a redraw, and the
 * size follows from the fixed star size and spacing plus the padding.
 */
package com.privalio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of five stars showing a rating; a fraction fills part of a star.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Turned into pixels once in the constructor; the star path is built from this value, so they
     * stay in step.
     */
    private final int mStarSize;
    private final int mSpacing;
    /**
     * Starts at 0, so a bar that is never rated shows five grey stars.
     */
    private float mStarMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = dp(14);
        mSpacing = dp(3);
        buildStar();
    }

    /**
     * @param mark number of filled stars, between 0 and 5
     */
    public void setStarRating(float mark) {
        // Example: 7 becomes 5 and -1 becomes 0.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: 5 × 14 + 4 × 3 = 82 dp wide and 14 dp tall before padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mSpacing);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            mPaint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(mStarPath, mPaint);
            // The part of this star the rating covers. Example: with a rating of 3.5, stars 0 to 2
            // get 1, star 3 gets 0.5 and star 4 is clamped to 0.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                // The clip is made after the grey star is drawn, so the golden path covers only
                // its left part. restore() removes both the clip and the translate before the next
                // star.
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                mPaint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    /**
     * A five-pointed star that fills a square of mStarSize.
     */
    private void buildStar() {
        float r = mStarSize / 2f;
        float inner = r * 0.4f;
        // Ten points alternate between the outer radius and 0.4 of it, 36° apart; starting at -90°
        // puts the first outer point straight above the centre at (r, 0).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    private int dp(int value) {
        // The cast truncates, so on some densities the size is a pixel short.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
