package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down from the time set, showing the seconds left ("15s"), and tells the listener each
 * second and at the end.
 */
public class CountTimeView extends TextView {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private long mTime;
    private CountDownTimer mTimer;
    private TimerListener mListener;

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long millis) {
        mTime = millis;
        setText(seconds(millis));
    }

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        stopCountDown();
        setText(seconds(mTime));
        mTimer = new CountDownTimer(mTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(seconds(millisUntilFinished));
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(seconds(0));
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private static String seconds(long millis) {
        return (millis + 999) / 1000 + "s";
    }
}
