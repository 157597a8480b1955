/*
 * Declares the contract for managing the devices that serve a chat group. The view asks the
 * presenter for candidate devices and then adds or removes the chosen device ids. It gets back
 * either the device detail list or a success or failure signal.
 */
package com.altemex.weilaixiaoqi.presenter.manager;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class ChatGroupManagerDeviceContract {

    public static abstract class IChatGroupManagerDevicePresenter extends AppBasePresenter<ChatGroupManagerDeviceView> {

        public IChatGroupManagerDevicePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 查询设备列表
         *
         * @param groupMembers
         * @param type         0：增加服务设备过程 1：移除服务设备过程
         */
        public abstract void queryDevice(String groupId,List<DeviceInfo> groupMembers, int type);

        /**
         * 添加群聊服务设备
         *
         * @param deviceInfos
         */
        public abstract void addDevice(String groupId,List<String> deviceInfos);

        /**
         * 移除群聊服务设备
         *
         * @param deviceInfos
         */
        public abstract void removeDevice(String groupId,List<String> deviceInfos);
    }

    /**
     * onSucceed and onFailed serve both adding and removing, so the view must track which one it
     * requested.
     */
    public interface ChatGroupManagerDeviceView extends AppBaseView<IChatGroupManagerDevicePresenter> {
        /**
         * 展示查询设备数据
         * @param deviceDetailInfoList
         */
        void showDeviceList(List<DeviceDetailInfo> deviceDetailInfoList);

        /**
         * 添加/移除成功
         */
        void onSucceed();

        /**
         * 添加/移除失败
         */
        void onFailed();
    }

}
