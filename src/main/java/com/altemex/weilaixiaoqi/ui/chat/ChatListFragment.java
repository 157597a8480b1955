/*
 * Chat screen for one conversation, built on EaseChatFragment. It reads the chat type and the peer
 * or group id from its arguments, and asks the presenter for device data for that id. The title
 * bar's right button opens the group detail screen. The presenter calls back through onRefreshUI
 * and showDeviceData, which stores the list in the inherited devices field. When the detail screen
 * returns result 1001, the host activity is finished.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.presenter.chat.ChatListContract;
import com.altemex.weilaixiaoqi.presenter.chat.ChatListPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.ui.EaseChatFragment;

import java.util.List;

public class ChatListFragment
        extends EaseChatFragment<ChatListContract.ChatListView, ChatListContract.IChatListPresenter>
        implements ChatListContract.ChatListView {
    @Override
    public ChatListContract.IChatListPresenter initPresenter() {
        return new ChatListPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // These are set after super.initData, so they replace whatever the base class set;
        // chatType falls back to 1 when the argument is absent.
        fragmentArgs = getArguments();
        // 聊天类型
        chatType = fragmentArgs.getInt("chatType", 1);
        // 聊天人或群id
        toChatUsername = fragmentArgs.getString("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        Logger.d("ChatListFragment:initView");
        mPresenter.queryDevice(toChatUsername);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("groupId",toChatUsername);
                // Request code 1000 is the one onActivityResult checks below.
                ActivityUtils.startActivity(ChatListFragment.this,ChatGroupDetailFragment.class,args,1000);
            }
        });
    }

    @Override
    public void onRefreshUI() {
        Logger.d("onRefreshUI");
        refreshUI();
    }

    @Override
    public void showDeviceData(List<DeviceInfo> devices) {
        Logger.d("showDeviceData:" + JsonParseUtil.object2Json(devices));
        this.devices = devices;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000
            && resultCode == 1001){
            getActivity().finish();
        }
    }

}
