/*
 * Maps the platform SeekBar's integer positions 0..(max−min)/step onto the values min + position ×
 * step. setMaxMin fixes the range and the number of positions, setCurrentProgress turns a value
 * into a position, and the wrapped listener turns positions back into values. Until setMaxMin is
 * called, the range is 0..100 in steps of 1.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over the values min..max in steps of step; the listener gets the value.
 */
public class SeekBarStep extends SeekBar {
    private int mMin;
    private int mMax = 100;
    private int mStep = 1;

    public interface OnSeekBarStepChangeListener {
        void onStartTrackingTouch(float currentProgress);

        void onProgressChanged(float currentProgress);

        void onStopTrackingTouch(float currentProgress);
    }

    public SeekBarStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxMin(int max, int min, int step) throws SeekBarStepException {
        // Rejects empty or reversed ranges, non-positive steps and ranges the step does not
        // divide: 10..50 with step 5 passes and gives 8 positions, while 10..50 with step 15
        // throws.
        if (max <= min || step <= 0 || (max - min) % step != 0) {
            throw new SeekBarStepException("range " + min + ".." + max + " step " + step);
        }
        mMax = max;
        mMin = min;
        mStep = step;
        setMax((max - min) / step);
    }

    public void setCurrentProgress(int value) throws SeekBarStepException {
        if (value < mMin || value > mMax) {
            throw new SeekBarStepException(value + " outside " + mMin + ".." + mMax);
        }
        // Integer division floors values that fall between steps: with 10..50 and step 5, 27
        // becomes position 3, which is reported back as 25.
        setProgress((value - mMin) / mStep);
    }

    public void setOnSeekBarStepChangeListener(final OnSeekBarStepChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(value(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(value(seekBar.getProgress()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(value(seekBar.getProgress()));
            }
        });
    }

    private float value(int progress) {
        return mMin + progress * mStep;
    }
}
