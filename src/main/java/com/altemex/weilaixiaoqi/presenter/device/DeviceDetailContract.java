/*
 * Declares the device-detail screen's view and abstract presenter. The presenter unbinds the
 * device, updates its nickname, sex and birthday, and uploads an avatar. The view receives avatar
 * results and unbind and bind callbacks.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import com.altemex.kar.client.UniKarCallback;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class DeviceDetailContract {

    public interface DeviceDetailView extends AppBaseView<IDeviceDetailPresenter> {
        /* 解绑的回调 */
        void unBind();
        /* 上传头像成功 */
        void upLoadAvatarOk();
        /* 上传头像失败 */
        void upLoadAvatarFailed(String message);
        /* 绑定成功 */
        void onBindDeviceSucceed();

        /* 绑定失败 */
        void onBindDeviceFailed();

    }

    public static abstract class IDeviceDetailPresenter extends AppBasePresenter<DeviceDetailView> {

        public IDeviceDetailPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        /**
         * The presenter forwards this to its device manager; unBindDevice itself reports nothing
         * back to the view.
         */
        public abstract void setCallback(UniKarCallback karCallback);
        /* 解绑设备 */
        public abstract void unBindDevice();
        /* 更新设备信息 */
        public abstract void updateDeviceInfo(String nickName,String sex,String birthday);
        /* 上传头像 */
        public abstract void upLoadAvatar(String filePath);
    }
}
