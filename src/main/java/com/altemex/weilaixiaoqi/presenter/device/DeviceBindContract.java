/*
 * Declares the bind-device screen's view and abstract presenter. The presenter binds a device from
 * a bind code and creates a chat group for it, and the view receives success or failure for each.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class DeviceBindContract {

    public interface DeviceBindView extends AppBaseView<IDeviceBindPresenter> {

        /* 返回结果 码的信息 */
        void showBindDeviceOk(DeviceBindInfoBean bean);

        /**
         * Receives text already chosen by the presenter: the server's msg, else its message, else
         * a local bind-failed string.
         */
        void showBindDeviceFailed(String error);

        /* 返回创建群聊结果信息 */
        void showCreateGroupOk();

        void showCreateGroupFailed();
    }

    public static abstract class IDeviceBindPresenter extends AppBasePresenter<DeviceBindView> {

        public IDeviceBindPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        /* 绑定设备 */
        public abstract void bindDevice(String bindCode);

        /* 添加设备到群聊 */
        public abstract void addDevice(String groupId, List<String> deviceUdids);

        /* 创建群聊 */
        public abstract void createGroup(String groupName, String deviceUdid);

    }
}
