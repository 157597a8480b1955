/*
 * Runs the bound-user query and the admin unbind on ThreadUtils workers, then hands each result to
 * BaseHandler, whose callBack dispatches on the action code carried as msg.what. The query result
 * is forwarded to the view through the paused handler. The unbind status becomes a success or
 * failure call on the view directly from callBack. mKarUserManager and mBaseHandler are built once
 * in the constructor and shared by both background tasks.
 */
package com.altemex.weilaixiaoqi.presenter.me;

import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.List;

public class BindUserInfoPresenter extends BindUserInfoContract.IBindUserInfoPresenter implements BaseHandler.BaseHandlerCallBack {
    //获取绑定信息
    private static final int ACTION_GET_USER_LIST = 202;
    //删除绑定成员
    private static final int ACTION_UNBIND_PERSON = 203;
    private KarUserManager mKarUserManager;
    private BaseHandler mBaseHandler;

    public BindUserInfoPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void queryUserListByUniqueInfo(final String udid, final String dAppkey) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> list = mKarUserManager.queryUserListByUniqueInfo(udid,dAppkey);
                // The list travels as msg.obj with code 202 as msg.what, so callBack routes it to
                // afterGetUserList.
                mBaseHandler.sendMessage(list, ACTION_GET_USER_LIST);
            }
        });
    }

    @Override
    public void adminUnbind(final List<String> accountList, final String udid, final String dAppkey) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int status = mKarUserManager.adminUnbind(accountList,udid,dAppkey);
                //0 解绑成功 其他失败
                mBaseHandler.sendMessage(status, ACTION_UNBIND_PERSON);
            }
        });

    }

    @Override public void callBack(Message msg) {
        // Message codes other than the two actions fall through the switch and are dropped.
        switch (msg.what) {
            case ACTION_GET_USER_LIST:
                afterGetUserList(msg);
                break;
            case ACTION_UNBIND_PERSON:
                afterDeletePerson(msg);
                break;
        }
    }

    private void afterGetUserList(Message msg) {
        final List<UserInfo> userInfoList = (List<UserInfo>) msg.obj;
        Logger.d(msg.obj);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showUserInfoList(userInfoList);
            }
        });

    }

    private void afterDeletePerson(Message msg) {
        // Unboxes the Integer status sent by adminUnbind; any nonzero value, for example 1 or -1,
        // gives the same fixed failure text.
        int status = (int) msg.obj;
        if(status == 0){

            mView.showDelteUserSuccess();
        } else {
            mView.showDeleteUserFailed("移除成员失败");
        }
    }
}
