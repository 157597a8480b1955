/*
 * Hosts an Indicator drawable and keeps it animated only while the view is attached and shown. The
 * view registers itself as the drawable's callback, so every invalidateSelf from the running
 * animation becomes a redraw here. Bounds follow the view size minus padding, and start and stop
 * follow visibility changes, attachment and detachment.
 */
package com.altemex.weilaixiaoqi.view.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an Indicator over the whole view and runs its animation while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator;
    /**
     * Default opaque white; stored so an indicator set later gets the same colour.
     */
    private int mColor = 0xffffffff;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    /**
     * The old indicator is stopped and loses its callback so its animator can no longer redraw
     * this view; the new indicator must not be null because it is used right away.
     */
    public void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            mIndicator.stop();
            mIndicator.setCallback(null);
        }
        mIndicator = indicator;
        indicator.setColor(mColor);
        indicator.setCallback(this);
        // Before layout the width and height are 0, so with padding 8 the bounds are (8, 8, -8,
        // -8) until onSizeChanged sets the real ones.
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // If the view is hidden or detached, onAttachedToWindow or onVisibilityChanged starts the
        // animation later.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mColor = color;
        if (mIndicator != null) {
            mIndicator.setColor(color);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == mIndicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIndicator != null) {
            mIndicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mIndicator != null) {
            // isShown also checks the parents, so a VISIBLE view inside a GONE parent stops its
            // indicator.
            if (visibility == VISIBLE && isShown()) {
                mIndicator.start();
            } else {
                mIndicator.stop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIndicator != null && getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null) {
            mIndicator.stop();
        }
        super.onDetachedFromWindow();
    }
}
