/*
 * Creates a chat group with the Hyphenate SDK, records it through KarChatManager, and tells the
 * contract view whether it worked. createGroup builds an Observable whose body makes the SDK
 * group, registers its id and name locally, emits the local result code, and then posts a notice
 * message into the new group. The subscriber maps code 0 to onCreateOk. Any other code, or an SDK
 * exception, goes to onCreateFaild. The PausedHandler is passed straight to the base presenter.
 */
package com.altemex.weilaixiaoqi.presenter.chat.group;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;

import rx.Observable;
import rx.Subscriber;

/**
 * 创建群组
 */

public class ChatGroupCreatePresenter extends ChatCreatGroupContract.IChatCreateGroupPresenter {
    private KarChatManager mKarChatManager;
    private static final int ACTION_CREATE_GROUP = 0x9D;

    public ChatGroupCreatePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void createGroup(final String groupName) {
        // No members are invited at creation.
        final String[] members = {};

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                //创建一个群聊
                String reason = "KAR chat";
                EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                // The group is public with approval needed to join and is capped at 100 members.
                // The invite text is the current user id, then a fixed phrase, then the group
                // name.
                option.maxUsers = 100;

                String inviteMessage = EMClient.getInstance().getCurrentUser() + "快加入吧" + groupName;
                option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval; // 创建公开群，入群需审批
                EMGroup group = null;
                try {
                    group = EMClient.getInstance().groupManager().createGroup(groupName, reason, members, inviteMessage, option);
                    // The local record returns an int code that is emitted unchanged; the
                    // subscriber treats 0 as success.
                    int i = mKarChatManager.createGroup(group.getGroupId(), group.getGroupName());
                    subscriber.onNext(i);
                    subscriber.onCompleted();
                    // The notice is sent only after the result and onCompleted have been emitted.
                    sendTextMessage("创建群组成功", group);
                } catch (HyphenateException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }

            }
        }).compose(RxSchedulersHelper.<Integer>io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                // Any nonzero local code, such as 1 or -1, is shown as the generic
                // create_group_failed string rather than a specific message.
                if (integer == 0) {
                    mView.onCreateOk();
                } else {
                    mView.onCreateFaild(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_failed));
                }
            }

            @Override
            public void onRxError(String message) {
                mView.onCreateFaild(message);
            }
        });
    }

    /**
     * Sends label into the group as a group-chat text message, with attribute type set to cmd_cg
     * and an empty nickName attribute.
     */
    private void sendTextMessage(String label, EMGroup mGroup) {
        EMMessage message = EMMessage.createTxtSendMessage(label, mGroup.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_cg");

        if (message == null)
            return;

        message.setChatType(EMMessage.ChatType.GroupChat);

        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
