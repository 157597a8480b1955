/*
 * Shows the interaction message list for the device whose udid and appkey are stored in shared
 * preferences. initData builds the presenter with the main handler and this fragment. initView
 * creates the adapter for the same device and attaches it to the list. Each onResume asks the
 * presenter for messages. setData takes a returned page and pushes its records into the adapter.
 */
package com.altemex.weilaixiaoqi.ui.interact;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.InteractMessageAdapter;
import com.altemex.weilaixiaoqi.presenter.interact.InteractMessagePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

/**
 * 消息页
 */

public class InteractMessageFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.ll_message_list)
    ListView mLlMessageList;
    private InteractMessageAdapter mInteractAdapter;
    private InteractMessagePresenter mMessagePresenter;

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_message_center);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is built here rather than in initPresenter, which returns null, and
        // onResume depends on this having run first.
        mMessagePresenter = new InteractMessagePresenter(getMainHandler(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mInteractAdapter = new InteractMessageAdapter(getActivity(), SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mLlMessageList.setAdapter(mInteractAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the list is requested again each time the page returns to
        // the foreground.
        mMessagePresenter.getInteractMessage(SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), 8, 1);
    }

    public void setData(MessagePageInfo messagePageInfo) {
        // A page that arrives before initView has created the adapter is dropped, not kept for
        // later.
        if (mInteractAdapter != null) {
            mInteractAdapter.setData(messagePageInfo.getRecords());
            // The ListView redraws with the new records only after this notification.
            mInteractAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_interact_message;
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter this page uses lives in mMessagePresenter instead.
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
