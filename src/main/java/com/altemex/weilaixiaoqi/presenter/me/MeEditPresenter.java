/*
 * Edits the signed-in user's profile: it reads the profile from the UserInfoUtils cache or from
 * KarUserManager, saves changes and uploads an avatar, running the blocking manager calls on
 * ThreadUtils workers. Results come back either as BaseHandler messages dispatched by callBack or
 * as runnables posted to the paused handler. The updateTag field, set by getUserInfo, decides how
 * a server fetch is reported: as a load through showUserInfo or showUserInfoFailed, or as a save
 * through saveOk or saveFailed. Each successful fetch here replaces the cached UserInfo with the
 * first list element.
 */
package com.altemex.weilaixiaoqi.presenter.me;

import android.os.Message;
import android.support.annotation.NonNull;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MeEditPresenter extends MeEditContract.IMeEditPresenter implements BaseHandler.BaseHandlerCallBack {
    //获取成员信息
    private static final int ACTION_GET_USERINFO = 191;
    //保存成员信息
    private static final int ACTION_SAVE_USERINFO = 192;
    //上传头像
    private static final int ACTION_UPLOAD_AVATAR = 193;

    public static final int GET_USER_INFO_FROM_LOCAL = 0;
    public static final int GET_USER_INFO_FROM_SERVER = 1;

    /**
     * -1 marks a load that fell back from the cache. The field is read in the handler callback,
     * not when the fetch starts, so a later getUserInfo call changes how an earlier fetch still in
     * flight is reported.
     */
    private int updateTag = -1;

    private BaseHandler mBaseHandler;
    private KarUserManager mKarUserManager;

    public MeEditPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mBaseHandler = new BaseHandler(this);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override public void getUserInfo(int tag) {
        updateTag = tag;
        // The account list always has exactly one element, the id read from shared preferences, so
        // a fetch result is expected to hold that user first.
        List<String> list = setAccountId();
        // Example: getUserInfo(0) tries the cache first, while getUserInfo(1) goes straight to the
        // server and leaves updateTag at 1, so its result is reported as saveOk or saveFailed.
        if (tag == GET_USER_INFO_FROM_LOCAL) {
            getUserData(list);
        } else {
            getUserInfoFromServer(list);
        }
    }

    @NonNull private List<String> setAccountId() {
        List<String> list = new ArrayList<>();
        list.add(SharedPreferencesUtils.getAccountId(KarApplication.getInstance().getBaseContext()));
        return list;
    }

    private void getUserData(final List<String> list) {
        final UserInfo userInfo = UserInfoUtils.getUserInfo();
        getLocalUserData(list, userInfo);
    }

    private void getLocalUserData(final List<String> list, final UserInfo userInfo) {
        if(userInfo != null){
            mPausedHandler.post(new Runnable() {
                @Override public void run() {
                    mView.showUserInfo(userInfo);
                }
            });

        } else {
            // Resetting to -1 before fetching makes afterGetTheUserInfo report the server result
            // as a load; with tag 0 left in place, neither of its branches would call the view.
            updateTag = -1;
            getUserInfoFromServer(list);
        }
    }

    private void getUserInfoFromServer(final List<String> accountList) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> userInfo = mKarUserManager.getUserInfo(accountList);
                // The result rides as msg.obj with code 191, and callBack routes it to
                // afterGetTheUserInfo.
                mBaseHandler.sendMessage(userInfo, ACTION_GET_USERINFO);
            }
        });
    }

    @Override
    public void logout() {
    }

    @Override public void saveUserInfo(final UserInfo userInfo) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int status = mKarUserManager.setUserInfo(userInfo);
                //0 保存成功 其他失败
                if (status == 0) {
                    // A successful save is followed by a server refetch on this thread. saveOk is
                    // posted once the refreshed profile is cached, so ACTION_SAVE_USERINFO only
                    // ever carries failures.
                    final List<UserInfo> userInfos = mKarUserManager.getUserInfo(setAccountId());
                    mPausedHandler.post(new Runnable() {
                        @Override public void run() {
                            // A null refetch is reported as saveFailed even though setUserInfo
                            // already returned 0.
                            if (userInfos != null) {
                                UserInfoUtils.setUserInfo(userInfos.get(0));
                                mView.saveOk();
                            } else {
                                mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
                            }
                        }
                    });
                } else {
                    mBaseHandler.sendMessage(status, ACTION_SAVE_USERINFO);
                }
            }

        });
    }

    @Override public void upLoadAvatar(final String path) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int status = mKarUserManager.updateUserAvatar(path);
                //0 保存成功 其他失败
                mBaseHandler.sendMessage(status, ACTION_UPLOAD_AVATAR);
            }
        });
    }

    @Override public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_USERINFO:
                afterGetTheUserInfo(msg);
                break;
            case ACTION_UPLOAD_AVATAR:
                afterUploadAvatar(msg);
                break;
            case ACTION_SAVE_USERINFO:
                afterUpdateUserInfo(msg);
                break;
        }
    }

    private void afterUpdateUserInfo(Message msg) {
        int status = (int) msg.obj;
        if(status == 0){
            mView.saveOk();
        } else {
            mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }

    private void afterGetTheUserInfo(Message msg) {
        // Only the first element is cached and shown, matching the single account id that
        // setAccountId sends.
        List<UserInfo> userInfos = (List<UserInfo>) msg.obj;
        if (userInfos != null) {
            UserInfoUtils.setUserInfo(userInfos.get(0));
            // Tag 1 means the caller asked for the server copy, so success is shown as a save. Tag
            // 0 reaches neither branch, and the cache update is the only effect.
            if (updateTag == GET_USER_INFO_FROM_SERVER) {
                mView.saveOk();
            } else if (updateTag == -1) {
                mView.showUserInfo(userInfos.get(0));
            }
        } else {
            if (updateTag == GET_USER_INFO_FROM_SERVER) {
                mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
            } else if (updateTag == -1) {
                mView.showUserInfoFailed();
            }
        }
    }

    private void afterUploadAvatar(Message msg) {
        // Status 0 is success; any other code, for example 1, yields the update_failed string.
        int status = (int) msg.obj;
        if (status == 0) {
            mView.upLoadAvatarOk();
        } else {
            mView.upLoadAvatarFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }
}
