package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress bar with the progress as "n/max" at its end.
 */
public class NumberProgressBar extends View {

    private final Paint mReached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReached.setColor(0xff4992ff);
        mUnreached.setColor(0xffdddddd);
        mText.setColor(0xff4992ff);
        mText.setTextSize(12 * density);
    }

    public void setMax(int max) {
        mMax = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mText.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "/" + mMax;
        float textWidth = mText.measureText(text);
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 8;
        float centerY = getHeight() / 2f;
        float line = Math.max(2, getHeight() / 8f);
        float reachedEnd = getPaddingLeft() + barWidth * mProgress / mMax;
        canvas.drawRect(getPaddingLeft(), centerY - line / 2, reachedEnd, centerY + line / 2, mReached);
        canvas.drawRect(reachedEnd, centerY - line / 2, getPaddingLeft() + barWidth, centerY + line / 2, mUnreached);
        canvas.drawText(text, getPaddingLeft() + barWidth + 8, centerY - (mText.descent() + mText.ascent()) / 2, mText);
    }
}
