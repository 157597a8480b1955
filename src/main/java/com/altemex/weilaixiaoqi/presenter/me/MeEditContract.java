/*
 * Declares the profile-editing contract: the presenter loads and saves the current user, uploads
 * an avatar and logs out. The view gets one success and one failure callback per operation, and
 * only the load failure carries no message.
 */
package com.altemex.weilaixiaoqi.presenter.me;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class MeEditContract {
    public abstract static class IMeEditPresenter extends AppBasePresenter<MeEditView> {

        public IMeEditPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The int selects the source; the implementation compares it with
         * MeEditPresenter.GET_USER_INFO_FROM_LOCAL and GET_USER_INFO_FROM_SERVER.
         */
        public abstract void getUserInfo(int i);

        public abstract void saveUserInfo(UserInfo userInfo);

        public abstract void upLoadAvatar(String s);

        public abstract void logout();

    }

    public interface MeEditView extends AppBaseView<IMeEditPresenter> {
        //获取用户信息成功，显示在界面上
        void showUserInfo(UserInfo userInfo);

        //获取用户信息失败，显示失败toast
        void showUserInfoFailed();

        //保存头像成功
        void upLoadAvatarOk();

        //保存头像失败
        void upLoadAvatarFailed(String msg);

        //保存用户信息成功
        void saveOk();

        //保存用户信息失败
        void saveFailed(String msg);

        void logoutOk();

        void logoutFailed(String msg);


    }
}
