/*
 * Collects bound-device data on a worker thread into one DeviceAllInfo and hands it to a
 * NetDataCallback. getDeviceInfo queries the manager and posts the result as a message to a
 * BaseHandler, whose callBack unwraps it and calls onCallBack.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import android.os.Handler;
import android.os.Message;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.presenter.NetDataCallback;

import java.util.List;

public class DeviceInfoPresenter implements BaseHandler.BaseHandlerCallBack {
    /**
     * A BaseHandler bound to this object, so every message posted here ends up in callBack.
     */
    private Handler mHandler;
    private NetDataCallback<DeviceAllInfo> mListNetDataCallback;
    private static final int ACTION_GET_DEVICE_INFO = 129;

    public DeviceInfoPresenter(NetDataCallback<DeviceAllInfo> mListNetDataCallback) {
        mHandler = new BaseHandler(this);
        this.mListNetDataCallback = mListNetDataCallback;
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_DEVICE_INFO:
                DeviceAllInfo deviceAllInfo = (DeviceAllInfo) msg.obj;
                // With no callback supplied, the collected info is dropped.
                if (mListNetDataCallback != null) {
                    mListNetDataCallback.onCallBack(deviceAllInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo() {
        // A new manager is built on each call.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceAllInfo allInfo = new DeviceAllInfo();
                // The bound-device list is fetched first because both the base and the detail
                // queries are built from it.
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                allInfo.setUniqueInfoList(uniqueInfoList);
                List<DeviceBaseInfo> deviceBaseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                List<DeviceDetailInfo> deviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
                allInfo.setBaseInfos(deviceBaseInfoList);
                allInfo.setDetailInfos(deviceDetailInfoList);
                sendMessage(allInfo, ACTION_GET_DEVICE_INFO);
            }
        });
    }

    private void sendMessage(Object o, int action) {
        // Message.obtain takes a message from the platform pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = action;
        message.obj = o;
        mHandler.sendMessage(message);
    }
}
