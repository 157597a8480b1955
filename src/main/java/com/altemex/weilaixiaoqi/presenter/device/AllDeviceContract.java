/*
 * Declares the device-list screen's view and abstract presenter. The presenter loads a group's
 * devices; the view shows the count and the list, and opens the add or remove screen when a tapped
 * item calls for it.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class AllDeviceContract {

    public interface AllDeviceView extends AppBaseView<IAllDevicePresenter> {
        void showDeviceCount(String s);

        void showAllDevice(List<DeviceInfo> list);

        void jumpDeviceAdd();

        void jumpDeviceRemove();
    }

    public static abstract class IAllDevicePresenter extends AppBasePresenter<AllDeviceView> {

        public IAllDevicePresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void getAllDevice(String easemobGroupId);

        /**
         * position indexes the list given to showAllDevice, including the appended tiles.
         */
        public abstract void onDeviceItemClick(int position, List<DeviceInfo> list);
    }
}
