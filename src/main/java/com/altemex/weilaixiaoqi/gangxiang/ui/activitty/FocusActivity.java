/*
 * Hosts two follow lists in a FragmentFrameLayout and switches between them with two header tabs.
 * init builds two FocusFragment instances that differ only in their type argument and hands them
 * over in order. onClick selects index 0 or 1 and shows the matching indicator view, or closes the
 * screen. No requests are made, so requestCallBack is empty.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseFragment;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.FocusFragment;
import com.altemex.weilaixiaoqi.gangxiang.widght.FragmentFrameLayout;

import java.util.ArrayList;
import java.util.List;

//我的关注 / 关注我的
public class FocusActivity extends BaseActivity {
    @Bind(R.id.fragmentFrameLayout)
    FragmentFrameLayout mFragmentFrameLayout;

    /**
     * List order sets the indices onClick uses: index 0 holds the WoUserFollow fragment and index
     * 1 the ToMeUserFollow one.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    @Override public int attachLayoutRes() {
        return R.layout.activity_focus;
    }

    /**
     * No base title bar; the layout supplies its own back control, rl_back.
     */
    @Override public boolean isHaveTitleBar() {
        return false;
    }
    @Override public void init() {
        FocusFragment mFragment1 = new FocusFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "WoUserFollow");
        mFragment1.setArguments(bundle1);
        mFragmentList.add(mFragment1);


        FocusFragment mFragment2 = new FocusFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "ToMeUserFollow");
        mFragment2.setArguments(bundle2);
        mFragmentList.add(mFragment2);

        mFragmentFrameLayout.initBaseFragmentList(mFragmentList, getSupportFragmentManager(), R.id.fragmentFrameLayout);
 }
    @Override public void requestCallBack(String json, int requestId) {


    }

     /**
      * Not private, because the generated FocusActivity$$ViewBinder in the same package calls it
      * directly.
      */
     @OnClick({R.id.rl_wdgz, R.id.rl_gzwd, R.id.rl_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wdgz:
                mFragmentFrameLayout.select1(0);
                f(R.id.view1).setVisibility(View.VISIBLE);
                f(R.id.view2).setVisibility(View.GONE);
                break;
            case R.id.rl_gzwd:
                mFragmentFrameLayout.select1(1);
                f(R.id.view1).setVisibility(View.GONE);
                f(R.id.view2).setVisibility(View.VISIBLE);

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
