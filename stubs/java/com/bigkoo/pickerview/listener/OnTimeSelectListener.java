// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView), which no reachable
// registry serves: receives the date chosen in a time picker and the view that confirmed it.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
