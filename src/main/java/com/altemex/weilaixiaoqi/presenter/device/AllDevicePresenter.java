/*
 * Loads the devices bound to a chat group on a worker thread, appends add and remove tiles, and
 * sends the count and list as BaseHandler messages that callBack reposts through mPausedHandler.
 * getAllDevice stores the group in emGroup first. setDeviceData and onDeviceItemClick both compare
 * that group's owner with the current user, so getAllDevice must run before any item is clicked.
 * onDeviceItemClick reads a tapped index against the tile layout that setDeviceData builds.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import android.os.Message;
import android.support.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.ArrayList;
import java.util.List;

public class AllDevicePresenter extends AllDeviceContract.IAllDevicePresenter implements BaseHandler.BaseHandlerCallBack {

    /**
     * The what codes that callBack uses to tell the two results apart.
     */
    private static final int ACTION_GET_DEVICE = 1811;
    private static final int ACTION_DEVICE_COUNT = 182;
    private BaseHandler mBaseHandler;
    /**
     * mKarChatManager 群组
     */
    private KarChatManager mKarChatManager;
    private EMGroup emGroup;

    public AllDevicePresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void getAllDevice(final String easemobGroupId) {
        // Read on the calling thread and kept for the later owner checks.
        emGroup = EMClient.getInstance().groupManager().getGroup(easemobGroupId);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> groupIds = new ArrayList<String>();
                groupIds.add(easemobGroupId);
                List<GroupDeviceInfo> groupDeviceInfos = mKarChatManager.queryDevice(groupIds);
                // A null query result sends no message, so the view keeps its current state.
                if (groupDeviceInfos != null) {
                    GroupDeviceInfo info = getGroupDeviceInfo(easemobGroupId, groupDeviceInfos);
                    List<DeviceInfo> deviceInfos;
                    if (info != null) {
                        deviceInfos = info.getDevices();
                    } else {
                        deviceInfos = new ArrayList<>();
                    }
                    // The count comes from a copy made before setDeviceData appends tiles, so it
                    // counts devices only. For example, 3 devices send "3" while the list grows to
                    // 5.
                    List<DeviceInfo> cloneDevice = new ArrayList<DeviceInfo>(deviceInfos);
                    mBaseHandler.sendMessage(cloneDevice.size() + "", ACTION_DEVICE_COUNT);
                    // Appends the tiles in place to the list returned by getDevices, not to a
                    // copy.
                    setDeviceData(deviceInfos);
                    mBaseHandler.sendMessage(deviceInfos, ACTION_GET_DEVICE);
                }
            }
        });
    }

    /**
     * Layout, matched by onDeviceItemClick. With devices, an owner gets the devices plus two
     * tiles: the second-to-last opens add and the last opens remove. A non-owner keeps only the
     * first tile, which opens add. With no devices, an owner gets the single add tile and a
     * non-owner gets an empty list, because that one tile is removed.
     */
    private void setDeviceData(List<DeviceInfo> deviceInfoList) {
        if (deviceInfoList.size() == 0) {
            DeviceInfo info = new DeviceInfo();
            info.setIcon("android.resource://com.altemex.karrobot/drawable/2131231297");
            deviceInfoList.add(info);
        } else {
            for (int i = 0; i < 2; i++) {
                DeviceInfo info = new DeviceInfo();
                info.setNickname("");
                if (i == 0) {
                    info.setIcon("android.resource://com.altemex.karrobot/drawable/2131231297");
                } else if (i == 1) {
                    info.setIcon("android.resource://com.altemex.karrobot/drawable/2131231307");
                }
                deviceInfoList.add(info);
            }
        }
        if (!EMClient.getInstance().getCurrentUser().equals(emGroup.getOwner())) {
            deviceInfoList.remove(deviceInfoList.size() - 1);
        }
    }

    @Override
    public void onDeviceItemClick(int index, List<DeviceInfo> deviceInfoList) {
        int size = deviceInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(emGroup.getOwner())) {
            if (size > 1) {
                if (index == deviceInfoList.size() - 1) {
                    mView.jumpDeviceRemove();
                } else if (index == deviceInfoList.size() - 2) {
                    mView.jumpDeviceAdd();
                }
            } else {
                mView.jumpDeviceAdd();
            }
        } else {
            if (index == deviceInfoList.size() - 1) {
                mView.jumpDeviceAdd();
            }
        }
    }

    /**
     * 获取群组的设备信息
     *
     * @param easemobGroupId
     * @param list
     * @return GroupDeviceInfo
     */
    @Nullable
    private GroupDeviceInfo getGroupDeviceInfo(String easemobGroupId, List<GroupDeviceInfo> list) {
        // Returns the first entry whose group id matches, or null when none does.
        GroupDeviceInfo info = null;
        for (GroupDeviceInfo groupDeviceInfo : list) {
            if (groupDeviceInfo.getGroupId().equals(easemobGroupId)) {
                info = groupDeviceInfo;
                break;
            }
        }
        return info;
    }

    @Override
    public void callBack(Message msg) {
        // Without a PausedHandler, both messages are dropped and the view is not updated.
        if (mPausedHandler != null) {
            switch (msg.what) {
                case ACTION_GET_DEVICE:
                    final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfoList != null) {
                                mView.showAllDevice(deviceInfoList);
                            }
                        }
                    });
                    break;
                case ACTION_DEVICE_COUNT:
                    final String count = (String) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showDeviceCount(count);
                        }
                    });
                    break;
            }
        }
    }
}
