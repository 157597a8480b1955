/*
 * Builds a dialog with the caller's layout on top and a row of NumberPicker wheels below, one for
 * each of year, month, day, hour, minute and second that the builder's type flags switch on. The
 * wheels hold Calendar field values directly, so the month is shown one higher because Calendar
 * counts months from 0. Every wheel change reads the date back through picked(), which pulls it
 * into the start/end range, and then rebuilds all wheels with setWheels, so the day count and
 * bounds follow the current month and year. show and dismiss only drive the dialog, and returnData
 * reports the date the wheels show.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A date (and time) picker in a dialog: one wheel per shown column of year, month, day, hour,
 * minute and second, kept inside the range, under the caller's layout. returnData() hands the
 * picked date to the OnTimeSelectListener.
 */
public class MyTimePickerView {
    /**
     * Calendar field for each wheel slot; the same index i is used for mWheels, builder.type and
     * builder.labels.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final MyTimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final View mCustomView;
    /**
     * Entries stay null for columns that builder.type switches off, and every loop over the wheels
     * skips them.
     */
    private final NumberPicker[] mWheels = new NumberPicker[6];

    MyTimePickerView(MyTimePickerBuilder builder) {
        mBuilder = builder;
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        mCustomView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, content, false);
        content.addView(mCustomView);
        LinearLayout wheels = new LinearLayout(builder.context);
        content.addView(wheels);
        // The date is copied so that clamp never moves the builder's own date.
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp(date);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (Build.VERSION.SDK_INT >= 29) {
                if (builder.contentTextSize > 0) {
                    // setTextSize takes pixels here, so the size in sp is multiplied by
                    // scaledDensity, e.g. 18 × 3.0 = 54 px; the API 29 check guards these two
                    // setters.
                    wheel.setTextSize(builder.contentTextSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
                }
                // A colour of 0 means none was given.
                if (builder.textColorCenter != 0) {
                    wheel.setTextColor(builder.textColorCenter);
                }
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setWheels(picked());
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel);
            TextView label = new TextView(builder.context);
            label.setText(builder.labels[i]);
            wheels.addView(label);
        }
        setWheels(date);
        mDialog = new Dialog(builder.context);
        mDialog.setContentView(content);
        mDialog.getWindow().setGravity(builder.gravity);
        if (builder.customListener != null) {
            builder.customListener.customLayout(mCustomView);
        }
    }

    /** Sets each wheel's bounds for the date (days of its month, the range's ends) and its value. */
    private void setWheels(Calendar date) {
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            int min = date.getActualMinimum(FIELDS[i]);
            int max = date.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                // The year wheel is bounded by the range's years, or by 1900..2100 without a
                // range; the other wheels use the date's actual bounds, so the day wheel gets 28
                // to 31 days.
                min = mBuilder.startDate != null ? mBuilder.startDate.get(Calendar.YEAR) : 1900;
                max = mBuilder.endDate != null ? mBuilder.endDate.get(Calendar.YEAR) : 2100;
            }
            String[] names = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                // Month values stay 0..11 as Calendar keeps them and are shown as 1..12.
                names[v - min] = String.valueOf(i == 1 ? v + 1 : v);
            }
            // Displayed values are cleared before the bounds change, so the old array, sized for
            // the old range, is never paired with the new bounds.
            mWheels[i].setDisplayedValues(null);
            mWheels[i].setMinValue(min);
            mWheels[i].setMaxValue(max);
            mWheels[i].setDisplayedValues(names);
            mWheels[i].setValue(date.get(FIELDS[i]));
        }
    }

    /** The date the wheels show, kept inside the range. */
    private Calendar picked() {
        Calendar date = mBuilder.date != null ? (Calendar) mBuilder.date.clone() : Calendar.getInstance();
        // Day 1 is set first so that setting the month cannot roll over; 31 January with February
        // picked would otherwise become early March.
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null && i != 2) {
                date.set(FIELDS[i], mWheels[i].getValue());
            }
        }
        if (mWheels[2] != null) {
            // The day is cut to the month's length, e.g. day 31 in February 2023 becomes 28.
            date.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp(date);
        return date;
    }

    private void clamp(Calendar date) {
        if (mBuilder.startDate != null && date.before(mBuilder.startDate)) {
            date.setTime(mBuilder.startDate.getTime());
        }
        if (mBuilder.endDate != null && date.after(mBuilder.endDate)) {
            date.setTime(mBuilder.endDate.getTime());
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void returnData() {
        // The listener must be set before this is called; it gets picked() as a Date.
        mBuilder.listener.onTimeSelect(picked().getTime(), mCustomView);
    }
}
