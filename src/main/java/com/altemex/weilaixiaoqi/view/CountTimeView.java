/*
 * Turns the duration given to setTime into a CountDownTimer with a 1-second interval. The timer
 * rewrites the text on each tick and at the end and forwards both events to an optional listener.
 * setTime must come before startCountDown, which reads mTime. mTimer holds the running timer so
 * that a restart or stopCountDown can cancel it.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down from the time set, showing the seconds left ("16s"), and tells the listener each
 * second and at the end.
 */
public class CountTimeView extends TextView {
    private long mTime;
    private CountDownTimer mTimer;
    private TimerListener mListener;

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long millis) {
        mTime = millis;
        showSeconds(millis);
    }

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        // Cancels any running timer first, so two timers never write the text at once.
        stopCountDown();
        mTimer = new CountDownTimer(mTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared here so that a later stopCountDown has nothing to cancel.
                mTimer = null;
                showSeconds(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showSeconds(long millis) {
        // Rounds up to whole seconds: 15001 ms shows "16s", 15000 ms shows "15s" and 0 shows "0s".
        setText((millis + 999) / 1000 + "s");
    }
}
