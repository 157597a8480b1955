// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView), which no reachable
// registry serves: given the inflated custom layout of a picker, so the caller can wire its views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
