/*
 * Fetches the default device's status on a worker thread, then, back through a BaseHandler, caches
 * its online and playing flags and reports them to an IDeviceStatusListener.
 * setDeviceStatusListener creates the handler, so it has to be called before getDeviceStatus. Each
 * getDeviceStatus call makes a new device manager and sends one message, which callBack routes to
 * afterGetDeviceStatus.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import android.os.Handler;
import android.os.Message;

import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.presenter.IDeviceStatusListener;

public class DeviceStatusPresenter implements BaseHandler.BaseHandlerCallBack {

    private static final int ACTION_GET_DEVICE_STATUS = 0xD2;
    private IDeviceStatusListener mIDeviceStatusListener;
    private Handler mHandler;

    public void setDeviceStatusListener(IDeviceStatusListener deviceStatusListener) {
        mIDeviceStatusListener = deviceStatusListener;
        mHandler = new BaseHandler<DeviceStatusPresenter>(this);
    }

    public void getDeviceStatus() {
        // Declared with the kar.device type but built from the client.device class.
        final UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceStatusInfo defaultDeviceStatusInfo = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                sendMessage(defaultDeviceStatusInfo, ACTION_GET_DEVICE_STATUS);
            }
        });
    }

    private void sendMessage(Object object, int actionWhat) {
        Message message = Message.obtain();
        message.what = actionWhat;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_DEVICE_STATUS:
                afterGetDeviceStatus(msg);
                break;
            default:
                break;
        }
    }

    private void afterGetDeviceStatus(Message msg) {
        DeviceStatusInfo defaultDeviceStatusInfo = (DeviceStatusInfo) msg.obj;
        // A null status returns before any caching, so the listener gets no callback at all, not
        // even onGetStatusComplete.
        if (defaultDeviceStatusInfo == null) {
            return;
        }
        // Online status is cached per device: udid "A1" is stored under "online_statusA1", while
        // the playing flag uses one shared key.
        UnisCacheUtils.put("online_status" + defaultDeviceStatusInfo.getUdid(), defaultDeviceStatusInfo.getOnline());
        UnisCacheUtils.put("playing_status", defaultDeviceStatusInfo.getPlaying());
        // Only playing == 1 calls playing(); any other value calls stop().
        if (defaultDeviceStatusInfo.getPlaying() == 1) {
            //此时设备正在播放
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.playing();
            }
        } else {
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.stop();
            }
        }
        // Online values other than 1 and 2 call neither online() nor offline(), but
        // onGetStatusComplete still runs last.
        if (defaultDeviceStatusInfo.getOnline() == 1) {
            //设备处于在线状态
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.online();
            }
        } else if (defaultDeviceStatusInfo.getOnline() == 2) {
            //设备处于离线状态
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.offline();
            }
        }
        if (mIDeviceStatusListener != null) {
            mIDeviceStatusListener.onGetStatusComplete();
        }
    }
}
