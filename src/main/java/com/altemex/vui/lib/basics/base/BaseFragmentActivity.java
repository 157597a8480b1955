/*
 * Hosts one BaseFragment whose class name comes from the fragmentName intent extra, or from saved
 * state after recreation. initData reads the name and finishes the activity if the name is empty.
 * initView then instantiates that class, passing the intent extras as arguments, and adds it to
 * the container tagged with its own name. onBackPressed uses that tag to find the fragment again,
 * which gives the fragment the first chance to consume back.
 */
package com.altemex.vui.lib.basics.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.altemex.vui.lib.basics.R;
import com.altemex.vui.lib.utils.LogUtils;

public class BaseFragmentActivity extends BaseActivity {

    public static final String DATA_FRAGMENT_NAME = "fragmentName";

    private String mFragmentName;

    @Override
    protected int getContentView() {
        return R.layout.vui_activity_fragment_base;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // After recreation the saved name takes precedence over the intent, matching what
        // onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            mFragmentName = savedInstanceState.getString(DATA_FRAGMENT_NAME);
        } else {
            mFragmentName = getIntent().getStringExtra(DATA_FRAGMENT_NAME);
        }
        if (TextUtils.isEmpty(mFragmentName)) {
            LogUtils.w(BaseFragmentActivity.class.getSimpleName(),
                "start activity need a fragment, fragmentName cannot be null");
            // finish does not stop onCreate, so initView still runs. newFragment then returns null
            // for the empty name, and nothing is added.
            finish();
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under the same tag, so
        // adding it again would create a duplicate.
        if (fm.findFragmentByTag(getFragmentName()) != null) {
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();

        BaseFragment fragment = newFragment();
        if (fragment == null) {
            return;
        }

        transaction.add(R.id.layout_fragment_container, fragment, getFragmentName()).commit();
    }

    public String getFragmentName() {
        return mFragmentName;
    }

    protected final BaseFragment newFragment() {
        String fragmentName = getFragmentName();
        BaseFragment fragment = null;
        if (!TextUtils.isEmpty(fragmentName)) {
            fragment =
                (BaseFragment) Fragment.instantiate(this, fragmentName, getIntent().getExtras());
        }
        return fragment;
    }

    @Override
    protected void handleMessage(Message message) {

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment current = (BaseFragment) fm.findFragmentByTag(getFragmentName());

        // Back reaches the activity only when the fragment's onBackPressed returns false.
        if (!current.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(DATA_FRAGMENT_NAME, getFragmentName());
    }
}
