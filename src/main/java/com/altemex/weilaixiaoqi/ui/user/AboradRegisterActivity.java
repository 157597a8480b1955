/*
 * Hosts the overseas registration fragment in the layout's fragment container, with the fragment
 * set up in initData.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.altemex.vui.lib.basics.base.BaseActivity;
import com.altemex.weilaixiaoqi.R;

public class AboradRegisterActivity extends BaseActivity {

    private OverseaRegisterFragment mRegisterFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reg;
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    /**
     * On first creation the fragment is added to the container. When savedInstanceState is
     * present, the fragment manager has already restored the fragment, so it is only looked up;
     * adding it again would stack a second copy in the same container.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            mRegisterFragment = (OverseaRegisterFragment) fragmentManager.findFragmentById(R.id.fragmentFrameLayout);
            return;
        }
        mRegisterFragment = new OverseaRegisterFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentFrameLayout, mRegisterFragment);
        transaction.commit();
    }
}
