/*
 * Defines the chat list screen's view, which shows a list of devices and refreshes itself, and the
 * presenter that queries the devices of a user's group.
 */
package com.altemex.weilaixiaoqi.presenter.chat;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class ChatListContract {

    public interface ChatListView extends AppBaseView<IChatListPresenter> {

        void showDeviceData(List<DeviceInfo> devicesInfos);

        void onRefreshUI();
    }

    public static abstract class IChatListPresenter extends AppBasePresenter<ChatListView> {

        public IChatListPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * In the presenter, the argument is matched against group ids when the results come back.
         */
        public abstract void queryDevice(String udid);
    }
}
