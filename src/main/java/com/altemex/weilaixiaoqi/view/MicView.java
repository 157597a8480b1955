package com.altemex.weilaixiaoqi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The record button: while recording, rings spread out from the microphone image; with the bottom
 * tips on, its description text is shown under it.
 */
public class MicView extends ImageView {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;
    private boolean mShowTips;

    public MicView(Context context) {
        this(context, null);
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(0xff4992ff);
        mRingPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mTipPaint.setColor(0xff999999);
        mTipPaint.setTextAlign(Paint.Align.CENTER);
        mTipPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void startRecording() {
        stopRecording();
        setSelected(true);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRecording() {
        setSelected(false);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        invalidate();
    }

    public void showBottomTips(boolean show) {
        mShowTips = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mAnimator != null) {
            float max = Math.min(cx, cy);
            for (int i = 0; i < 2; i++) {
                float p = (mPhase + i / 2f) % 1f;
                mRingPaint.setAlpha((int) (255 * (1 - p)));
                canvas.drawCircle(cx, cy, max * (0.6f + 0.4f * p), mRingPaint);
            }
        }
        if (mShowTips && getContentDescription() != null) {
            canvas.drawText(getContentDescription().toString(), cx, getHeight() - mTipPaint.descent(), mTipPaint);
        }
    }
}
