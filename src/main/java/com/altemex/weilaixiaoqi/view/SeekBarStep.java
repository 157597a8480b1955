package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over a range of values in fixed steps (e.g. 40 to 70 by 1); the listener gets the
 * value, not the bar position.
 */
public class SeekBarStep extends SeekBar {

    public interface OnSeekBarStepChangeListener {
        void onStartTrackingTouch(float currentProgress);

        void onProgressChanged(float currentProgress);

        void onStopTrackingTouch(float currentProgress);
    }

    private float mMin = 0;
    private float mStep = 1;
    private OnSeekBarStepChangeListener mListener;

    public SeekBarStep(Context context) {
        super(context);
        init();
    }

    public SeekBarStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(value(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(value(getProgress()));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(value(getProgress()));
                }
            }
        });
    }

    private float value(int progress) {
        return mMin + progress * mStep;
    }

    public void setMaxMin(float max, float min, float step) throws SeekBarStepException {
        if (max <= min || step <= 0 || step > max - min) {
            throw new SeekBarStepException("invalid range " + min + ".." + max + " step " + step);
        }
        mMin = min;
        mStep = step;
        setMax(Math.round((max - min) / step));
    }

    public void setCurrentProgress(float value) throws SeekBarStepException {
        float max = value(getMax());
        if (value < mMin || value > max) {
            throw new SeekBarStepException(value + " is outside " + mMin + ".." + max);
        }
        setProgress(Math.round((value - mMin) / mStep));
    }

    public void setOnSeekBarStepChangeListener(OnSeekBarStepChangeListener listener) {
        mListener = listener;
    }
}
