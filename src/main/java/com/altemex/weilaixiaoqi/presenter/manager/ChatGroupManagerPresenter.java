/*
 * Adds people to a chat group and removes them from it. addPerson validates the phone number on
 * the calling thread, then searches for the user on a worker thread and sends a group invitation
 * through the EMClient group manager. removePerson calls the group manager directly. Every outcome
 * is posted to mHandler as an empty message, and callBack maps its what code onto one view method,
 * so results reach the view only through callBack.
 */
package com.altemex.weilaixiaoqi.presenter.manager;

import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

import java.util.List;

public class ChatGroupManagerPresenter extends ChatGroupManagerContract.IChatGroupManagerPresenter implements BaseHandler.BaseHandlerCallBack {
    private static final int ACTION_ADD_PERSON_SUCCEED = 168;
    private static final int ACTION_ADD_PERSON_FAILED = 169;
    private static final int ACTION_SEARCH_PERSON_FAILED = 170;

    /**
     * Bound to this presenter, so messages sent to it come back in callBack.
     */
    private BaseHandler mHandler = new BaseHandler(this);
    private KarUserManager mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());

    public ChatGroupManagerPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void addPerson(final String phoneNumber, final String groupId) {
        // An empty or null number is rejected before any background work starts.
        if (TextUtils.isEmpty(phoneNumber)) {
            mView.onNumberEmpty();
            return;
        }
        // The comparison is exact string equality, and when no own number is stored the check is
        // skipped.
        String selfPhoneNum = SharedPreferencesUtils.getUserPhoneNumber(KarApplication.getInstance().getBaseContext());
        if (selfPhoneNum != null && selfPhoneNum.equals(phoneNumber)) {
            mView.onNumberSame();
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> userInfos = mKarUserManager.searchUserInfoByPhoneNumber(phoneNumber);
                // Only the first match is invited, using its Kar account as the member id; a null
                // or empty result is reported as a failed search.
                if (userInfos != null && userInfos.size() > 0) {
                    addMembersToGroup(new String[]{userInfos.get(0).getKarAccount()}, groupId);
                } else {
                    mHandler.sendEmptyMessage(ACTION_SEARCH_PERSON_FAILED);
                }
            }
        });

    }

    @Override
    public void removePerson(final String groupId, String username) {
        // The result is routed through mHandler, reusing the messages that report onSucceed and onFailed.
        EMClient.getInstance().groupManager().asyncRemoveUserFromGroup(groupId, username, new EMCallBack() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_SUCCEED);
            }

            @Override
            public void onError(int code, String error) {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_FAILED);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_ADD_PERSON_SUCCEED: {
                mView.onSucceed();
                break;
            }
            case ACTION_ADD_PERSON_FAILED: {
                mView.onFailed();
                break;
            }
            case ACTION_SEARCH_PERSON_FAILED: {
                mView.onSearchUserFailed();
                break;
            }
            default:
                break;
        }
    }

    private void addMembersToGroup(String[] newmembers, String groupId) {
        // The inviter name is the profile nickname when it is set, otherwise the stored own phone
        // number masked by mixPhoneNum.
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        String nickName = "";
        if (userInfo != null && userInfo.getNickName() != null && !userInfo.getNickName().equals("")) {
            nickName = userInfo.getNickName();
        } else {
            nickName = SharedPreferencesUtils.getUserPhoneNumber(KarApplication.getInstance().getBaseContext());
            nickName = mixPhoneNum(nickName);
        }
        // The invitation text is the inviter name, then the phrase for "invited you to join", then
        // the group's name, e.g. Ann邀请你加入Family.
        String s = nickName + "邀请你加入" + EMClient.getInstance().groupManager().getGroup(groupId).getGroupName();
        EMClient.getInstance().groupManager().asyncInviteUser(groupId, newmembers, s, new EMCallBack() {

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_SUCCEED);
            }

            @Override
            public void onError(int code, String error) {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_FAILED);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Keeps the first three and last three characters with five asterisks between them, e.g.
     * 12345678901 becomes 123*****901; input shorter than three characters makes substring throw.
     */
    private String mixPhoneNum(String phoneNum) {
        String phoneNumBefor = phoneNum.substring(0, 3);
        String phoneNumAfter = phoneNum.substring(phoneNum.length() - 3);
        return phoneNumBefor + "*****" + phoneNumAfter;
    }
}
