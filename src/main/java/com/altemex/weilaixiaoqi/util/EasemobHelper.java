/*
 * Connects the app to the Hyphenate chat client and turns group invitations and join applications
 * into stored notices. initEasemob configures the client and registers MyGroupChangeListener. That
 * listener's invitation and application callbacks build an InviteMessage, put it in the shared
 * mInviteMessage field, and start a user-info lookup. The subscriber from newListSubscriber fills
 * in the sender's avatar and nickname, then notifyNewInviteMessage replaces the stored notice for
 * that group and sender and sends a text message to the "admin" account, after which the
 * InviteCallBack, if set, is refreshed. Registration and login use the MD5 of the account name as
 * the password and need an Activity as context.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.dao.chat.DemoDBManager;
import com.altemex.weilaixiaoqi.dao.chat.InviteMessgeDao;
import com.altemex.weilaixiaoqi.model.InviteMessage;
import com.altemex.weilaixiaoqi.ui.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class EasemobHelper {

    /**
     * Lazily created by getInstance, so the same helper, with its pending invite state and
     * callback, serves the whole process.
     */
    private static EasemobHelper instance;
    /**
     * Set only by initEasemob; the listener callbacks and notifyNewInviteMessage read it, so
     * initEasemob must run before any group event arrives.
     */
    private Context appContext;
    /**
     * Holds the message most recently built by a group listener callback; newListSubscriber copies
     * it at creation, which is why each callback assigns it just before subscribing.
     */
    private InviteMessage mInviteMessage;
    /**
     * Created in the constructor from the application's base context and used by both listener
     * callbacks to look up user info by account.
     */
    private KarUserManager mKarUserManager;
    // A new subscriber for each invitation or application, holding that one message.
    Subscriber<List<UserInfo>> newListSubscriber() { return new Subscriber<List<UserInfo>>() {
        // Read once when the subscriber is constructed, so a later callback overwriting the outer
        // field does not change which message this subscriber completes.
        InviteMessage mInviteMessage = EasemobHelper.this.mInviteMessage;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(List<UserInfo> userInfoList) {
            // A null or empty result means the sender was not found, and nothing is saved or sent.
            if (userInfoList != null && userInfoList.size() > 0) {

                if (mInviteMessage == null) {
                    mInviteMessage = new InviteMessage();
                }
                // Only the first returned user is used; each lookup asks for a single account, the
                // inviter or the applicant.
                mInviteMessage.setGroupInviter(userInfoList.get(0).getAvatarURL());
                mInviteMessage.setTime(System.currentTimeMillis());
                mInviteMessage.setIsRead(0);
                // The real group name is kept before the next line overwrites the field with the
                // user's nickname, so the notice text still names the group. Example: for an
                // invitation to group "G" from nickname "N", the text is N邀请你加入群组"G" while the
                // stored message's group name becomes "N".
                String groupName = mInviteMessage.getGroupName();
                mInviteMessage.setGroupName(userInfoList.get(0).getNickName());
                String newInviteMessage;
                // GROUPINVITATION is set by onInvitationReceived; any other status, here BEAPPLYED
                // from onApplicationReceived, takes the application wording.
                if (mInviteMessage.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION) {
                    newInviteMessage = userInfoList.get(0).getNickName() + "邀请你加入群组\"" + groupName + "\"";
                    mInviteMessage.setReason("邀请你加入群组：" + groupName);
                } else {
                    newInviteMessage = userInfoList.get(0).getNickName() + "申请加入群组\"" + groupName + "\"";
                    mInviteMessage.setReason("申请加入群组：" + groupName);
                }
                // The group id serves as the key for deleting old notices and as the groupId
                // attribute of the outgoing message.
                notifyNewInviteMessage(newInviteMessage, mInviteMessage, mInviteMessage.getGroupId());
            }
        }
    }; }
    /**
     * Optional; sendTextMessage calls refresh on it after each sent notice when it is not null.
     */
    private InviteCallBack mInviteCallBack;

    /**
     * Private so instances come only from getInstance; KarApplication's instance must already
     * exist.
     */
    private EasemobHelper() {
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * Synchronized so two threads calling at once cannot create two helpers.
     */
    public synchronized static EasemobHelper getInstance() {
        if (instance == null) {
            instance = new EasemobHelper();
        }
        return instance;
    }

    public InviteCallBack getmInviteCallBack() {
        return mInviteCallBack;
    }

    public void setmInviteCallBack(InviteCallBack mInviteCallBack) {
        this.mInviteCallBack = mInviteCallBack;
    }

    /**
     * Stores the context for later string and database access, and builds client options that
     * require confirmation for friend and group invitations, log in automatically and order
     * messages by server time. It then registers a new group listener.
     */
    public void initEasemob(Context context) {
        appContext = context;

        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 默认被群邀请时不需要确认
        options.setAutoAcceptGroupInvitation(false);
        options.setAutoLogin(true);
        options.setSortMessageByServerTime(true);
        options.isAutoAcceptGroupInvitation();
        // Debug mode is switched off only when EaseUI reports a successful init.
        if (EaseUI.getInstance().init(context, options)) {
            EMClient.getInstance().setDebugMode(false);
        }
        MyGroupChangeListener myGrouplistener = new MyGroupChangeListener();
        //注册群组变动监听
        EMClient.getInstance().groupManager().addGroupChangeListener(myGrouplistener);
    }

    // 把通知作为文本消息发给 admin 账号，并附带群组和申请人信息
    protected void sendTextMessage(String content, String toChatUsername, String applyId, String applyName) {
        // The recipient is always "admin"; the toChatUsername parameter only becomes the groupId
        // attribute below.
        EMMessage message = EMMessage.createTxtSendMessage(content, "admin");
        // Returning here skips both the send and the refresh callback.
        if (message == null) {
            return;
        }
        message.setChatType(EMMessage.ChatType.Chat);
        // The three attributes carry the group id, the sender account, and the message's group
        // name field, which newListSubscriber has set to the sender's nickname.
        message.setAttribute("groupId", toChatUsername);
        message.setAttribute("applyId", applyId);
        message.setAttribute("applyName", applyName);
        EMClient.getInstance().chatManager().sendMessage(message);
        if (mInviteCallBack != null) {
            mInviteCallBack.refresh();
        }
    }

    /**
     * Receives group events from the client; only invitations and applications are acted on, and
     * the other callbacks only log.
     */
    class MyGroupChangeListener implements EMGroupChangeListener {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, final String reason) {
            // When the event carries no group name, the name is fetched from the server
            // synchronously on the callback's thread. A null group drops the event, while an
            // exception is swallowed and processing continues with the empty name.
            if (TextUtils.isEmpty(groupName)) {
                try {
                    EMGroup queryGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (queryGroup == null) {
                        return;
                    }
                    groupName = queryGroup.getGroupName();
                } catch (Exception ex) {
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setGroupInviter(inviter);

            msg.setFrom(inviter);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
            // Published to the shared field right before newListSubscriber reads it, so these two
            // steps must stay in this order.
            mInviteMessage = msg;
            final List<String> accountList = new ArrayList<>();
            accountList.add(inviter);
            // The lookup runs inside the subscribe call, on the threads set by
            // RxSchedulersHelper.io_main(), and its single result goes to onNext of a fresh
            // subscriber.
            Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
                @Override
                public void call(Subscriber<? super List<UserInfo>> subscriber) {
                    subscriber.onNext(mKarUserManager.getUserInfo(accountList));
                    subscriber.onCompleted();
                }
            }).compose(RxSchedulersHelper.<List<UserInfo>>io_main()).subscribe(newListSubscriber());
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            Log.e("onInvitationAccepted ", "user accept your invitation the group：" + groupId);
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            Log.e("onInvitationDeclined ", "user declined your invitation the group：" + groupId);
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            Log.e("onUserRemoved ", "receive invitation to join the group：" + groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            Log.e("onGroupDestroyed ", "receive invitation to join the group：" + groupId);
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            if (TextUtils.isEmpty(groupName)) {
                try {
                    EMGroup queryGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (queryGroup == null) {
                        return;
                    }
                    groupName = queryGroup.getGroupName();
                } catch (Exception ex) {
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            // Unlike an invitation, no group inviter is set here; newListSubscriber later fills
            // that field with the applicant's avatar URL.
            msg.setFrom(applyer);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            // Same ordering rule as for invitations: assign the field, then create the subscriber.
            mInviteMessage = msg;
            final List<String> accountList = new ArrayList<>();
            accountList.add(applyer);
            Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
                @Override
                public void call(Subscriber<? super List<UserInfo>> subscriber) {
                    subscriber.onNext(mKarUserManager.getUserInfo(accountList));
                    subscriber.onCompleted();
                }
            }).compose(RxSchedulersHelper.<List<UserInfo>>io_main()).subscribe(newListSubscriber());
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // Reads appContext, so initEasemob must have run.
            Log.e("onApplicationAccept ", appContext.getString(R.string.Agreed_to_your_group_chat_application) + " the group：" + groupId);
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            Log.e("onApplicationDeclined ", "your application was declined the group：" + groupId);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            Log.e("AutoInvitationFrom", "receive invitation to join the group：" + groupId);
        }
    }

    private void notifyNewInviteMessage(String newInviteMessage, InviteMessage msg, String toChatUsername) {
        if (msg == null) {
            return;
        }
        // 保存群组邀请/申请消息，先删除同一群组和同一邀请人/申请人的旧消息
        InviteMessgeDao dao = new InviteMessgeDao(appContext);
        // Deleting first means a repeated invitation or application from the same sender for the
        // same group replaces the earlier notice instead of adding another.
        dao.deleteMessage(toChatUsername, msg.getFrom());
        dao.saveMessage(msg);
        Log.e("help ", "receive invitation to join the group：" + msg.getGroupId());
        // Sent after saving, so the stored record exists when the refresh callback fires.
        sendTextMessage(newInviteMessage, toChatUsername, msg.getFrom(),msg.getGroupName());
    }

    /**
     * Creates the chat account on a new thread because createAccount blocks, then logs in whether
     * or not creation succeeded, for example when the account already exists. The context must be
     * an Activity because it is cast for runOnUiThread.
     */
    public void registEasemobAccount(final Context context, final String account) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The password is the MD5 of the account itself, so loginEasemobAccount can
                    // derive the same value without storing it.
                    String pwd = Utils.string2md5(account);
                    EMClient.getInstance().createAccount(account, pwd);//同步方法
                    loginEasemobAccount(context, account);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            if (((Activity) context).isFinishing()) {
                                return;
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    // Login is still attempted after any creation error. Toasts appear only for
                    // codes 2, 202 and 205; other codes, including 203, show nothing.
                    loginEasemobAccount(context, account);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            if (((Activity) context).isFinishing()) {
                                return;
                            }
                            // Read on the UI thread after the isFinishing check, so no toast is
                            // shown for a closing Activity.
                            int errorCode = e.getErrorCode();
                            if (errorCode == 2) {
                                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == 203) {
                            } else if (errorCode == 202) {
                                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == 205) {
                                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Logs out any current session and closes the local chat database before logging in; failures
     * in that step are only logged, and login proceeds.
     */
    private void loginEasemobAccount(Context context, String account) {
        try {
            EMClient.getInstance().logout(true);
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {
            Log.e("loginEasemobAccount", "退出环信发送错误");
        }
        String pwd = Utils.string2md5(account);
        // Login results arrive in this callback; the error path posts its toast through
        // runOnUiThread on the Activity.
        EMClient.getInstance().login(account, pwd, new EMCallBack() { //回调
            @Override
            public void onSuccess() {
                try {
                    // A blocking server fetch inside the success callback; if it fails, the error
                    // is logged and the local groups and conversations are still loaded.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Log.e("loginEasemobAccount", "获取环信群组错误");
                }
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("loginEasemobAccount", "登录环信成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("loginEasemobAccount", "登录环信中");
            }

            @Override
            public void onError(final int code, final String message) {
                if (message!=null) {
                    Log.e("loginEasemobAccount", message);
                } else {
                    Log.e("loginEasemobAccount", "登录环信发送错误");
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        // A null message is still concatenated, giving the text "null" after the
                        // failure string.
                        Toast.makeText(context, context.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Delegates to UserInfoUtils; called when the connection listener learns the account was
     * removed or signed in elsewhere.
     */
    private void logout(Context context) {
        UserInfoUtils.logout(context);
    }

    /**
     * Its context must be an Activity, since each disconnect is handled through runOnUiThread on
     * it.
     */
    public class MyConnectionListener implements EMConnectionListener {
        private Context mContext;

        public MyConnectionListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes 207 and 206 both show a toast and log the user out; any other code
                    // only queries network state with NetUtils.hasNetwork.
                    if (error == 207) {
                        Toaster.showShortToast(mContext, "你的账号已经被移除");
                        logout(mContext);
                    } else if (error == 206) {
                        Toaster.showShortToast(mContext, "你的账号已经在其他设备上登录");
                        Log.e("logout", "你的账号已经在其他设备上登录");
                        logout(mContext);
                    } else {
                        NetUtils.hasNetwork(mContext);
                    }
                }
            });
        }
    }

    /**
     * Set through setmInviteCallBack; refresh is its only hook, called after each notice is sent.
     */
    public interface InviteCallBack {
        void refresh();
    }
}
