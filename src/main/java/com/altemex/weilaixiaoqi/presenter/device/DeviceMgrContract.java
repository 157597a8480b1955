/*
 * Defines the device-management screen's presenter and view pair. The abstract presenter declares
 * the requests a screen can make: device list, feature query, shutdown time, child lock and sleep
 * time. The view interface declares the callbacks that report each result or failure back.
 * AppBasePresenter binds the presenter to this view type, and the presenter is built with a
 * PausedHandler that it passes up to its base.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class DeviceMgrContract {
    public static abstract class IDeviceMgrPresenter extends
            AppBasePresenter<DeviceMgrView> {

        /**
         * The PausedHandler goes to AppBasePresenter; DeviceMgrPresenter later posts feature view
         * updates through it as mPausedHandler.
         */
        public IDeviceMgrPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryDeviceFeature();

        public abstract void getDeviceInfo();

        public abstract void setShutDownTime(int time);

        public abstract void getShutDownTime();

        public abstract void getChildLockStatus();

        public abstract void setChildLockStatus(int status);

        public abstract void getSleepTime();

        public abstract void setSleepTime(int time);
    }

    public interface DeviceMgrView extends
            AppBaseView<IDeviceMgrPresenter> {
        void showNoChildLockFeature();

        void showChildLockFeature();

        /**
         * 显示关机功能
         */
        void showShutDownFeature();

        /**
         * 显示不支持关机功能
         */
        void showNoShutDownFeature();

        void showDeviceInfoFailed();

        void showDeviceInfo(DeviceAllInfo info);

        void showNoneDeviceView();

        /**
         * idleTime is the sleep idle time that the presenter reads from the application's
         * controlled device.
         */
        void showSleepTimeView(int idleTime);

        void onSetSleepTimeFailed(String failMsg);

        void onSetSleepTimeSucceed(int time);

        /**
         * Takes the remaining minutes as a long, while showShutdownTime takes an int.
         */
        void showShutdownRemainTime(long minutes);

        void showShutdownTime(int min);

        void showChildLockStatus(int status);

        void onSetShutDownTimeFailed(String failMsg);

        void onChildLockStatusSucceed(int status);

        void onChildLockStatusFailed(String failMsg);
    }
}
