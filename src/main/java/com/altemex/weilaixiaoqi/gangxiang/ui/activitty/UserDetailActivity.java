/*
 * Shows one user's friend-circle posts. init builds an XiaoQiCircleFragnment, gives it the two
 * intent extras it reads plus two false flags, and hands it to the bound container view, which
 * places it under the container's own id.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.os.Bundle;

import butterknife.Bind;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.XiaoQiCircleFragnment;
import com.altemex.weilaixiaoqi.gangxiang.widght.FragmentFrameLayout;

/**
 * One user's posts (extras "userId" and "FriendCircle_type", e.g. "GetOtherFriendCircle"): the
 * friend circle list of that user, without the unread-comments bar and the own-posts button.
 */
public class UserDetailActivity extends BaseActivity {
    @Bind(R.id.fragmentFrameLayout)
    FragmentFrameLayout mFragmentFrameLayout;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_detail;
    }

    @Override
    public String setTitle() {
        return getString(R.string.gx_yhdt);
    }

    @Override
    public void init() {
        XiaoQiCircleFragnment fragment = new XiaoQiCircleFragnment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(XiaoQiCircleFragnment.isHaveTop, false);
        bundle.putBoolean(XiaoQiCircleFragnment.isHavePyq, false);
        // A missing extra is passed on as null, so the fragment gets whatever the caller put, with
        // no check here.
        bundle.putString(XiaoQiCircleFragnment.userId, getIntent().getStringExtra(XiaoQiCircleFragnment.userId));
        bundle.putString(XiaoQiCircleFragnment.FriendCircle_type, getIntent().getStringExtra(XiaoQiCircleFragnment.FriendCircle_type));
        fragment.setArguments(bundle);
        // Needs mFragmentFrameLayout already bound, and the fragment's target id is that container
        // itself.
        mFragmentFrameLayout.init(fragment, getSupportFragmentManager(), R.id.fragmentFrameLayout);
    }

    /**
     * Nothing here sends a request, so the callback has nothing to handle.
     */
    @Override
    public void requestCallBack(String json, int requestId) {
    }
}
