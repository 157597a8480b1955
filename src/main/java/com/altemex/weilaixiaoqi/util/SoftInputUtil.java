/*
 * Shows or hides the input method for an EditText through InputMethodManager.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for an input field.
 */
public class SoftInputUtil {

    public static void openKeybord(EditText editText, Activity activity) {
        // Focus comes first, because showSoftInput only works for the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token and needs no focus, but the field must be attached
        // to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
