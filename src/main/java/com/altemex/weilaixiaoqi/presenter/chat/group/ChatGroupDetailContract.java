/*
 * Declares the view and presenter pair for the group detail screen. The presenter loads a group by
 * id, exits or dissolves it, renames it, and turns clicks on the member and device grids into add
 * or remove navigation. The view receives the resulting lists, counts, group name, and success or
 * failure callbacks.
 */
package com.altemex.weilaixiaoqi.presenter.chat.group;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class ChatGroupDetailContract {
    public interface ChatGroupDetailView extends AppBaseView<ChatGroupDetailPresenter> {
        void showDissolutionView();

        void showExitGroupView();
        void onExitGroupSuccess();

        void onExitGroupFailed();

        void showDeviceListview(List<DeviceInfo> deviceInfoList);

        void showPersonListView(List<UserInfo> userInfoList);

        void showDevcieCount(String count);

        void showPersonCount(String count);

        void showPersonMoreView(List<UserInfo> allUserInfoList);

        void showDeviceMoreView(List<DeviceInfo> allDeviceInfoList);

        void showGroupName(String groupName);

        /**
         * The jump callbacks receive the full, untrimmed lists rather than the shortened grid
         * lists.
         */
        void jumpDeviceAdd(List<DeviceInfo> allDeviceInfoList);

        void jumpDeviceRemove(List<DeviceInfo> allDeviceInfoList);

        void jumpPersonAdd(List<UserInfo> allUserInfoList);

        void jumpPersonRemove(List<UserInfo> allUserInfoList);

        void showRenameSucceed();

        void showRenameNetFailed();

        void showRenameFailed();
    }

    public static abstract class ChatGroupDetailPresenter extends AppBasePresenter<ChatGroupDetailView> {
        public ChatGroupDetailPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getGroupInfo(String groupId);

        public abstract void exitGoup(String groupId);

        /**
         * position indexes the list last passed to showPersonListView; the implementation maps the
         * trailing entries of that list to add or remove.
         */
        public abstract void onPersonItemClick(int position, List<UserInfo> userInfoList);

        public abstract void onDeviceItemClick(int position, List<DeviceInfo> deviceInfoList);

        public abstract void editGroupName(String string, String groupId);
    }
}
