package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button: startCountdown disables it and shows the seconds left (60 s); at the end
 * it shows its own text again. While counting, enabling it is kept for the end, so the code
 * cannot be requested twice.
 */
public class TimeButton extends Button {

    private static final long COUNTDOWN_MS = 60 * 1000L;

    private CountDownTimer mTimer;
    private CharSequence mText;
    private boolean mEnabledAfter;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown() {
        if (mTimer != null) {
            return;
        }
        mText = getText();
        mEnabledAfter = isEnabled();
        super.setEnabled(false);
        mTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mText);
                TimeButton.super.setEnabled(mEnabledAfter);
            }
        };
        mTimer.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mTimer != null) {
            mEnabledAfter = enabled;
            return;
        }
        super.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mText);
            super.setEnabled(mEnabledAfter);
        }
        super.onDetachedFromWindow();
    }
}
