/*
 * Hosts the login fragment in the layout's fragment container; it is set up in initView, while
 * initData and handleMessage do nothing.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.altemex.vui.lib.basics.base.BaseActivity;
import com.altemex.weilaixiaoqi.R;

public class LoginActivity extends BaseActivity {

    private LoginFragment mLoginFragment;
    private FragmentManager fragmentManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_login1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // The fragment is looked up first instead of checking savedInstanceState. A restored
        // fragment is therefore reused, and a new one is added only when the container holds none.
        mLoginFragment = (LoginFragment) fragmentManager.findFragmentById(R.id.fragmentFrameLayout);
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragmentFrameLayout, mLoginFragment);
            transaction.commit();
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }


}
