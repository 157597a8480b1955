/*
 * Declares the interaction screen's presenter and view. The presenter takes requests for a
 * device's interaction history, the audio of one session, all device info and the unread message
 * count. The view receives each result in a matching show method. Implementations extend
 * AppBasePresenter, which is given the PausedHandler.
 */
package com.altemex.weilaixiaoqi.presenter.interact;

import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.InteractMultipleModel;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class InteractContract {

    public abstract static class IInteractPresenter extends AppBasePresenter<InteractView> {
        public IInteractPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void getDeviceInteractHistory(DeviceUniqueInfo deviceInfo, int isNew, String startTime);

        public abstract void queryUserAudioBySessionId(String sessionId);

        public abstract void getDeviceAllInfo();

        public abstract void queryUnreadMessageCount(String deviceUdid, String deviceAppkey);
    }

    public interface InteractView extends AppBaseView<IInteractPresenter> {

        /**
         * The history arrives both as InteractMultipleModel items ready for a list and as an
         * InteractHistory object passed alongside them.
         */
        void showInteractHistoryList(List<InteractMultipleModel> list, InteractHistory interactHistory);

        void showAudioUrl(String audioUrl);

        void showDeviceAllInfo(DeviceAllInfo deviceAllInfo);

        void showUnreadMessage(MessageCountInfo messagePageInfo);
    }
}
