/*
 * Defines the presenter and view pair for the main page. The view asks IMainPagePresenter to load
 * device info, playback status, a recommended search keyword, unread counts and user info. The
 * presenter answers through MainPageView callbacks. A status result arrives as one of the playing,
 * pause, stop, online or offline calls, and onGetStatusComplete is documented as signalling that
 * the status fetch has finished.
 */
package com.altemex.weilaixiaoqi.presenter.main;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

/**
 * 主页约定
 */
public class MainPageContract {

    /**
     * Fixes AppBasePresenter's view type to MainPageView, so each concrete presenter implements
     * the queries below and reports back through that view.
     */
    public static abstract class IMainPagePresenter extends AppBasePresenter<MainPageView> {

        public IMainPagePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 获取设备信息
         */
        public abstract void getDeviceInfo();

        /**
         * 获取设备播放状态
         */
        public abstract void getDeviceStatus();

        /**
         * 获取推荐搜索关键字
         */
        public abstract void queryRecommendKeyword();

        /**
         * 查询未读语音聊天和未读家庭留言
         */
        public abstract void queryUnreadMessageCount(String udid, String karAcount);

        /**
         * Loads the current user's profile, and the view receives it through
         * MainPageView.getUserInfo(UserInfo).
         */
        public abstract void getUserInfo();
    }

    public interface MainPageView extends AppBaseView<IMainPagePresenter> {
        /**
         * 获取设备信息
         *
         * @param deviceAllInfo
         */
        void showDeviceInfo(DeviceAllInfo deviceAllInfo);

        /**
         * 设备正在播放
         */
        void playing();

        /**
         * 设备暂停
         */
        void pause();

        /**
         * 设备停止播放
         */
        void stop();

        /**
         * 设备在线
         */
        void online();

        /**
         * 设备离线
         */
        void offline();

        /**
         * 获取状态完成
         */
        void onGetStatusComplete();

        /**
         * 获取猜你想问的推荐关键字
         *
         * @param keyword
         */
        void showRecommendKeyword(String keyword);

        /**
         * Receives the profile loaded by the presenter's getUserInfo, so it delivers a result
         * rather than fetching one.
         */
        void getUserInfo(UserInfo userInfo);

    }
}
