/*
 * Hosts RegisterFragment in the fragmentFrameLayout container of activity_reg; all registration
 * work happens in that fragment.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.altemex.vui.lib.basics.base.BaseActivity;
import com.altemex.weilaixiaoqi.R;

public class RegisterActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private RegisterFragment mRegisterFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so it is looked
        // up and reused instead of adding a second instance on top of it. A new one is added only
        // when none is found.
        if (savedInstanceState != null) {
            mRegisterFragment = (RegisterFragment) fragmentManager.findFragmentById(R.id.fragmentFrameLayout);
            if (mRegisterFragment != null) {
                return;
            }
        }
        mRegisterFragment = new RegisterFragment();
        FragmentTransaction fragmentTransation = fragmentManager.beginTransaction();
        fragmentTransation.add(R.id.fragmentFrameLayout, mRegisterFragment);
        fragmentTransation.commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
