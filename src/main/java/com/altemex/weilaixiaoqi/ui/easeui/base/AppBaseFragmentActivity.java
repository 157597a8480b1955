/*
 * Base fragment-hosting activity that stores its class name as TAG and shows the saved fragment
 * again after recreation. Like AppBaseActivity, it passes touches to Bugtags and hides the soft
 * keyboard when a press starts outside the focused EditText.
 */
package com.altemex.weilaixiaoqi.ui.easeui.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bugtags.library.Bugtags;
import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.vui.lib.utils.ScreenUtils;

public class AppBaseFragmentActivity extends BaseFragmentActivity {
    /**
     * This is an instance field, unlike the static TAG in AppBaseFragment, so each activity keeps
     * its own name.
     */
    protected String TAG = "";


    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation, the fragment is looked up by the tag from getFragmentName() and shown;
        // on a fresh start, the base class initView runs with null.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment mContent = fm.findFragmentByTag(getFragmentName());
            fm.beginTransaction().show(mContent).commit();
        } else {
            super.initView(null);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        // Only a press that begins outside the focused EditText hides the keyboard, and the event
        // is then always dispatched as usual.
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
            // Edges count as outside, so a press exactly on a border hides the keyboard.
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

    @Override
    protected void onDestroy() {
        // Logs before the base class runs its own onDestroy.
        Logger.d("AppBaseFragment:onDestroy");
        super.onDestroy();
    }
}
