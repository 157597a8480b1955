/*
 * Runs device queries and group device changes on worker threads and returns their results through
 * a BaseHandler, whose callBack turns each message into a view call. queryDevice filters the
 * account's bound devices against the group's members, fetches details for the devices that remain
 * and sends them as ACTION_GET_DEVICE_INFO. addDevice and removeDevice send the integer result of
 * the chat manager call. Both managers are created once in the constructor from the application
 * context and reused by every request.
 */
package com.altemex.weilaixiaoqi.presenter.manager;

import android.os.Message;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupManagerDevicePresenter extends ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter implements BaseHandler.BaseHandlerCallBack {
    private static final int ACTION_GET_DEVICE_INFO = 179;
    private static final int ACTION_ADD_PERSON = 180;
    private static final int ACTION_ADD_DEL = 181;

    /**
     * Created with this presenter as its callback, so every message sent through it ends up in
     * callBack below, keyed by msg.what.
     */
    private BaseHandler mBaseHandler = new BaseHandler(this);
    private UniKarDeviceManager mUniKarDeviceManager;
    private KarChatManager mKarChatManager;

    public ChatGroupManagerDevicePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryDevice(final String groupId, final List<DeviceInfo> groupMembers, final int type) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The account's bound devices form the candidate set, and the group members only
                // decide which of them are kept.
                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                List<DeviceUniqueInfo> listDevice = new ArrayList<>();
                List<String> deviceIDs = new ArrayList<>();
                // With no members, every bound device is returned whatever the type.
                if (groupMembers != null && groupMembers.size() > 0) {
                    // Member udids are collected once so that each bound device can be tested with
                    // contains.
                    for (int i = 0; i < groupMembers.size(); i++) {
                        deviceIDs.add(groupMembers.get(i).getUdid());
                    }
                    // Example: with bound devices A, B and C and member B, type 0 gives A and C,
                    // and any other type gives B.
                    if (type == 0) {
                        for (DeviceUniqueInfo info : uniqueInfos) {
                            if (!deviceIDs.contains(info.getUdid())) {
                                // Only the app key and udid are copied into a fresh object, so
                                // other fields of the bound entry are not carried over.
                                DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(",", "");
                                deviceUniqueInfo.setdAppkey(info.getdAppkey());
                                deviceUniqueInfo.setUdid(info.getUdid());
                                listDevice.add(deviceUniqueInfo);
                            }
                        }
                    } else {
                        for (DeviceUniqueInfo info : uniqueInfos) {
                            if (deviceIDs.contains(info.getUdid())) {
                                DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(",", "");
                                deviceUniqueInfo.setdAppkey(info.getdAppkey());
                                deviceUniqueInfo.setUdid(info.getUdid());
                                listDevice.add(deviceUniqueInfo);
                            }
                        }
                    }
                } else {
                    // The bound list itself is passed on here, not a copy.
                    listDevice = uniqueInfos;
                }
                // The detail lookup runs here on the worker thread, and the list then reaches
                // callBack as msg.obj.
                List<DeviceDetailInfo> deviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(listDevice);
                mBaseHandler.sendMessage(deviceDetailInfoList, ACTION_GET_DEVICE_INFO);
            }
        });
    }

    @Override
    public void addDevice(final String groupId, final List<String> deviceInfos) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mKarChatManager.addDevice(groupId, deviceInfos);
                // The raw result code becomes msg.obj, and callBack treats 0 as success.
                mBaseHandler.sendMessage(result, ACTION_ADD_PERSON);
            }
        });
    }

    @Override
    public void removeDevice(final String groupId, final List<String> deviceInfos) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mKarChatManager.deleteDevice(groupId, deviceInfos);
                mBaseHandler.sendMessage(result, ACTION_ADD_DEL);
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            // Only this result is reposted through mPausedHandler before it reaches the view; the
            // add and remove results below call mView directly from callBack.
            case ACTION_GET_DEVICE_INFO: {
                final List<DeviceDetailInfo> deviceDetailInfoList = (List<DeviceDetailInfo>) msg.obj;
                mPausedHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mView.showDeviceList(deviceDetailInfoList);
                    }
                });
                break;
            }
            case ACTION_ADD_PERSON: {
                // msg.obj holds a boxed Integer: 0 means success and any other code means failure.
                int result = (int) msg.obj;
                if (result == 0) {
                    mView.onSucceed();
                } else {
                    mView.onFailed();
                }
                break;
            }
            // Uses the same outcome mapping as adding, so the view receives identical callbacks
            // for both operations.
            case ACTION_ADD_DEL: {
                int result = (int) msg.obj;
                if (result == 0) {
                    mView.onSucceed();
                } else {
                    mView.onFailed();
                }
            }
            break;
            default:
                break;
        }
    }
}
