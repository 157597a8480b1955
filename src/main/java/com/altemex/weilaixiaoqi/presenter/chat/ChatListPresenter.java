/*
 * Looks up the devices of one group on a worker thread and shows them in the chat list.
 * queryDevice runs the KarChatManager query through ThreadUtils, picks the group whose id equals
 * the argument, copies its devices into display entries and sends them as a Message to a
 * BaseHandler. callBack then posts the list to the view through the PausedHandler and asks the
 * view to refresh.
 */
package com.altemex.weilaixiaoqi.presenter.chat;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter extends ChatListContract.IChatListPresenter implements BaseHandler.BaseHandlerCallBack{

    /**
     * Message code that callBack checks for; both the filled and the empty message use it.
     */
    private static final int ACTION_GET_DEVICES = 156;

    private KarChatManager mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());

    /**
     * BaseHandler holds this presenter as its callback and hands each sent message to callBack.
     */
    private Handler mHandler = new BaseHandler<>(this);


    public ChatListPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void queryDevice(final String uerId) {
        Logger.d("queryDevice:" + uerId);
        // The manager takes a list of ids, so the single id is wrapped in one.
        final List<String> userIdList = new ArrayList<>();
        userIdList.add(uerId);

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<GroupDeviceInfo> list = mKarChatManager.queryDevice(userIdList);
                Logger.d("queryDevice list:" + JsonParseUtil.object2Json(list));
                // A null result sends nothing, so the view is neither given data nor refreshed.
                if(list != null){
                    GroupDeviceInfo groupDeviceInfo = getGroup(list, uerId);
                    Logger.d("queryDevice group:" + JsonParseUtil.object2Json(groupDeviceInfo));
                    sendDeviceMessage(groupDeviceInfo);
                }

            }
        });

    }

    private void sendDeviceMessage(GroupDeviceInfo groupDeviceInfo) {
        if(groupDeviceInfo != null){
            final List<DeviceInfo> deviceInfoList = createDeviceList(groupDeviceInfo.getDevices());
            Logger.d("sendDeviceMessage list:" + JsonParseUtil.object2Json(deviceInfoList));
            Message msg = Message.obtain();
            msg.what = ACTION_GET_DEVICES;
            msg.obj = deviceInfoList;
            mHandler.sendMessage(msg);
        } else {
            // When no group matches, a message is still sent, with a null obj, so the view gets
            // showDeviceData(null) followed by a refresh.
            mHandler.sendEmptyMessage(ACTION_GET_DEVICES);
        }

    }

    @Nullable
    private GroupDeviceInfo getGroup(List<GroupDeviceInfo> list, String uerId) {
        GroupDeviceInfo groupDeviceInfo = null;
        for(GroupDeviceInfo item : list){
            // The first group whose id equals the argument is chosen; null is returned when none
            // match.
            if(item.getGroupId().equals(uerId)){
                groupDeviceInfo = item;
                break;
            }
        }
        return groupDeviceInfo;
    }

    @NonNull
    private List<DeviceInfo> createDeviceList(List<DeviceInfo> devices) {
        if(devices != null){
            List<DeviceInfo> list = new ArrayList<>();
            for(DeviceInfo item : devices){
                // Each device is rebuilt with only its icon, display name and udid; the name comes
                // from DeviceMgrUtils.createDeviceName using the nickname and udid.
                DeviceInfo newDeviceInfo = new DeviceInfo();
                newDeviceInfo.setIcon(item.getIcon());
                newDeviceInfo.setNickname(DeviceMgrUtils.createDeviceName(item.getNickname(),item.getUdid(),KarApplication.getInstance().getBaseContext()));
                newDeviceInfo.setUdid(item.getUdid());
                list.add(newDeviceInfo);
            }
            return list;
        }
        // Returns null when the group has no device list, which reaches the view as a null list.
        return null;
    }


    @Override
    public void callBack(Message msg) {
        if(msg.what == ACTION_GET_DEVICES){
            // obj is null for the empty message, so the cast yields null rather than failing.
            final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showDeviceData(deviceInfoList);
                    mView.onRefreshUI();
                }
            });
        }

    }
}
