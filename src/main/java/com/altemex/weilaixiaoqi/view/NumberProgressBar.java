/*
 * Draws a grey track, a blue reached part over it and the text "progress/max" at the right, all
 * centred on the view's middle line. setMax and setProgress store a value and invalidate so the
 * view redraws.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to progress/max, with "progress/max" written at its end.
 */
public class NumberProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mProgress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..mMax: 150 with max 100 becomes 100. setMax does not re-clamp a value
        // already stored.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one text line plus vertical padding; the width follows the parent's spec.
        int height = (int) (mPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "/" + mMax;
        float textWidth = mPaint.measureText(text);
        // The text width is reserved at the right: width 300, no padding and text 40 px wide leave
        // a 260 px bar, and 25/100 fills 65 px.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float y = getHeight() / 2f;
        float reached = mMax > 0 ? barWidth * mProgress / mMax : 0;
        // The stroke is half of y, which is a quarter of the view height.
        mPaint.setStrokeWidth(y / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + barWidth, y, mPaint);
        mPaint.setColor(0xff4992ff);
        canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + reached, y, mPaint);
        // Shifting by half of ascent plus descent centres the glyphs vertically on y.
        canvas.drawText(text, getPaddingLeft() + barWidth, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
