/*
 * Pairs a presenter base and a view interface for listing the users bound to one device and
 * removing some of them, with results returned through the view's list, success and failure
 * callbacks.
 */
package com.altemex.weilaixiaoqi.presenter.me;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class BindUserInfoContract {

    public abstract static  class IBindUserInfoPresenter extends AppBasePresenter<BindUserInfoView> {

        public IBindUserInfoPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryUserListByUniqueInfo(String s, String s1);

        /**
         * The list holds the accounts to remove; the two strings are passed on in the same order
         * as in queryUserListByUniqueInfo.
         */
        public abstract void adminUnbind(List<String> list, String s, String s1);
    }

    public interface BindUserInfoView extends AppBaseView<IBindUserInfoPresenter > {

        void showUserInfoList(List<UserInfo> list);

        void showDelteUserSuccess();

        void showDeleteUserFailed(String message);
    }
}
