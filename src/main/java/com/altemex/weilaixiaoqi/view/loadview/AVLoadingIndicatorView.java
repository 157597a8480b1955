package com.altemex.weilaixiaoqi.view.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that shows an Indicator (wave / progress drawings) over its whole area, in one colour.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator;
    private int mIndicatorColor = 0xffffffff;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            mIndicator.setCallback(null);
        }
        mIndicator = indicator;
        indicator.setCallback(this);
        indicator.setColor(mIndicatorColor);
        indicator.setBounds(0, 0, getWidth(), getHeight());
        indicator.start();
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicator != null) {
            mIndicator.setColor(color);
        }
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIndicator != null) {
            mIndicator.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }
    }
}
