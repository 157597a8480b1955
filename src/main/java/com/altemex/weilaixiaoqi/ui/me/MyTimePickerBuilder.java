/*
 * Collects picker settings in package-private fields through chained setters that each return
 * this, and build hands the whole builder to a new MyTimePickerView, which reads the fields
 * directly. Fields never set keep their defaults: null calendars, layout 0, text size and colours
 * 0, bottom gravity, only the date columns, and the labels array the field starts with.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Sets up a MyTimePickerView: the shown date, the range, which of the year, month, day, hour,
 * minute and second columns show and their labels, and the caller's own layout with its buttons.
 * The line spacing, label offsets and divider only tune the wheel look and are not used here.
 */
public class MyTimePickerBuilder {
    /**
     * Package-private so MyTimePickerView in this package can read them without getters.
     */
    final Context context;
    final OnTimeSelectListener listener;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    CustomListener customListener;
    int gravity = android.view.Gravity.BOTTOM;
    int contentTextSize;
    int textColorCenter;
    int textColorOut;
    /**
     * One flag per column in the order year, month, day, hour, minute, second; the default shows a
     * date without a time.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Same six-column order as type; setLabel replaces the whole array.
     */
    String[] labels = {"", "", "", "", "", ""};

    public MyTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public MyTimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Both ends are stored as given; nothing here checks that the start comes before the end.
     */
    public MyTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The custom layout and the listener that binds its buttons are always set together.
     */
    public MyTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public MyTimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public MyTimePickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public MyTimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public MyTimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public MyTimePickerBuilder setType(boolean[] type) {
        // The caller's array is kept by reference, so later changes to it are seen; it is expected
        // to hold six flags in the column order.
        this.type = type;
        return this;
    }

    public MyTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // Replaces all six labels at once; a null argument is stored as null.
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public MyTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Accepts and drops the value, returning this so the usual builder chain still compiles.
        return this;
    }

    public MyTimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public MyTimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public MyTimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public MyTimePickerView build() {
        // Each call makes a new view from the settings held at that moment.
        return new MyTimePickerView(this);
    }
}
