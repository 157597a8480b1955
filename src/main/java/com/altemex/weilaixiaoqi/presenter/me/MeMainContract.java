/*
 * Declares the main profile screen's contract: the presenter loads user and device information,
 * and the view only has a callback for showing a UserInfo.
 */
package com.altemex.weilaixiaoqi.presenter.me;

import android.app.Activity;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class MeMainContract {
    public abstract static class IMeMainPresenter extends AppBasePresenter<MeMainView> {

        public IMeMainPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getUserInfo();

        /**
         * The implementation builds its device manager from the application context, not from this
         * Activity.
         */
        public abstract void getDeviceInfo(Activity context);
    }

    public interface MeMainView extends AppBaseView<IMeMainPresenter> {
        void showUserInfo(UserInfo userInfo);
    }
}
