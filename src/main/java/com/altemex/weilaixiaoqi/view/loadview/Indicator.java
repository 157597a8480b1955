/*
 * Base class for animated drawings: a subclass implements draw(canvas, paint) and reads mPhase.
 * start creates a repeating ValueAnimator whose updates write mPhase and call invalidateSelf,
 * which reaches the host view through the drawable callback. Colour, alpha and colour filter all
 * act on one shared Paint that is handed to every draw.
 */
package com.altemex.weilaixiaoqi.view.loadview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An animated drawing shown by AVLoadingIndicatorView: while running, the phase goes from 0 to 1
 * again and again and the indicator draws itself for it.
 */
public abstract class Indicator extends Drawable implements Animatable {

    /**
     * The only Paint; setColor, setAlpha and setColorFilter change it, so they affect the next
     * frame a subclass draws.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Always in [0, 1]; it keeps its last value after stop.
     */
    protected float mPhase;

    public Indicator() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Length of one turn of the animation in ms.
     */
    protected long duration() {
        return 1000;
    }

    /**
     * Subclasses draw inside getBounds() with the shared paint.
     */
    protected abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    @Override
    public void start() {
        // Prevents a second animator, so two start calls give one animation.
        if (isRunning()) {
            return;
        }
        // duration() is read here, so a subclass value such as 2000 takes effect on the next
        // start; with 1000 ms and a linear interpolator the phase is 0.25 at 250 ms.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                // invalidateSelf goes to the callback, so the view set through setCallback redraws
                // once per animation frame.
                invalidateSelf();
            }
        });
        mAnimator.start();
    }

    @Override
    public void stop() {
        // Dropping the animator makes isRunning false, so a later start builds a fresh animator
        // from phase 0.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT tells the platform pixels may be partly transparent, whatever colour is set.
        return PixelFormat.TRANSLUCENT;
    }
}
