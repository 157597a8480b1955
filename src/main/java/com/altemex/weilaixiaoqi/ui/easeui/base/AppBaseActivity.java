/*
 * Base activity that passes every touch to Bugtags and hides the soft keyboard when a press starts
 * outside the focused EditText; initView and handleMessage are empty hooks for subclasses.
 */
package com.altemex.weilaixiaoqi.ui.easeui.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bugtags.library.Bugtags;
import com.altemex.vui.lib.basics.base.BaseActivity;
import com.altemex.vui.lib.utils.ScreenUtils;

public abstract class AppBaseActivity extends BaseActivity {


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        // Only ACTION_DOWN is checked, so a drag or a release never hides the keyboard by itself,
        // and the event always goes on to super afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, event)) {
                ScreenUtils.hideKeyboard(getApplicationContext(), v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);

            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict. With the EditText at (100,200) and sized 300x50, a press at
            // (150,220) keeps the keyboard, while a press at (150,250) on the bottom edge or at
            // (150,300) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @CallSuper
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void handleMessage(Message msg) {

    }

}
