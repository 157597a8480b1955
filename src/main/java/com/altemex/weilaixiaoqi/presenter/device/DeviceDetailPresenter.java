/*
 * Runs the device-detail operations. setCallback and unBindDevice go straight to
 * UniKarDeviceManagerImpl. Info updates and avatar uploads run on a worker thread and return their
 * int result through BaseHandler to callBack. Only the avatar result reaches the view:
 * upLoadAvatarOk for 0, upLoadAvatarFailed otherwise.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import android.os.Message;

import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.device.UniKarDeviceManagerImpl;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

public class DeviceDetailPresenter extends DeviceDetailContract.IDeviceDetailPresenter implements BaseHandler.BaseHandlerCallBack {
    private static final String TAG = "DeviceDetailPresenter";
    /**
     * The what codes that pair each worker result with its branch in callBack.
     */
    private static final int ACTION_UPLOAD_AVATAR = 193;
    private static final int ACTION_UPDATE_DEVICE_INFO = 199;
    private UniKarDeviceManagerImpl mUniKarDeviceManager;
    private BaseHandler mBaseHandler;

    public DeviceDetailPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManagerImpl(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void setCallback(UniKarCallback karCallback) {
        mUniKarDeviceManager.setKarCallback(karCallback);
    }

    @Override
    public void unBindDevice() {
        mUniKarDeviceManager.unBindDevice();
    }

    @Override
    public void updateDeviceInfo(final String nickName, final String sex, final String birthday) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Passes an empty string as the second argument; the int result is posted back as
                // the message object.
                int ret = mUniKarDeviceManager.updateDefaultDeviceInfo(nickName, "", sex, birthday);
                mBaseHandler.sendMessage(ret, ACTION_UPDATE_DEVICE_INFO);
            }
        });
    }

    @Override
    public void upLoadAvatar(final String filePath) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceManager.updateDeviceAvatar(filePath);
                mBaseHandler.sendMessage(result, ACTION_UPLOAD_AVATAR);
            }
        });

    }

    @Override
    public void callBack(Message msg) {
        // Each result arrives boxed in msg.obj and is unboxed with an int cast.
        switch (msg.what) {
            case ACTION_UPLOAD_AVATAR:
                afterUploadAvatar(msg);
                break;
            case ACTION_UPDATE_DEVICE_INFO:
                int resultCode = (int)msg.obj;
                break;
        }
    }

    private void afterUploadAvatar(Message msg) {
        int res = (int) msg.obj;
        // 0 means success; any other code shows the localized update_failed string.
        if (res == 0) {
            mView.upLoadAvatarOk();
        } else {
            mView.upLoadAvatarFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }

}
