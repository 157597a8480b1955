/*
 * initView builds the title bar, the list adapter and the send button. onResume and every send
 * reload the whole list from the IM client's stored conversation. sendTextMessage tags each
 * message with the user's nickname, which senderName later reads back to label rows. chatType and
 * toChatUsername must be set before initView, because the title lookup and every send and reload
 * use them.
 */
package com.altemex.weilaixiaoqi.ui.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.easeui.widget.EaseTitleBar;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * Chat screen of the chat UI kit: a title bar (back, the chat's name, a right button the subclass
 * binds), the messages of the conversation with toChatUsername (a user, or a group when chatType
 * is CHATTYPE_GROUP) and a text input that sends. A message from one of the chat's devices
 * (devices, kept by the subclass) is shown under the device's name; the others under the sender's
 * nickName attribute, or the sender's account.
 */
public abstract class EaseChatFragment<V extends AppBaseView, T extends AppBasePresenter<V>> extends AppBaseFragment<V, T> {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    protected Bundle fragmentArgs;
    /**
     * Defaults to a one-to-one chat; only CHATTYPE_GROUP changes the title lookup and the chat
     * type of sent messages.
     */
    protected int chatType = CHATTYPE_SINGLE;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    /**
     * Null until the subclass sets it; senderName then relies on the message attribute alone.
     */
    protected List<DeviceInfo> devices;
    protected ListView messageList;
    protected EditText inputText;
    /**
     * Stays null until initView runs, which refreshUI checks before using it.
     */
    private ArrayAdapter<EMMessage> messageAdapter;

    @Override
    protected int getContentView() {
        return R.layout.ease_fragment_chat;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View baseView) {
        super.initView(savedInstanceState, baseView);
        // The fragment shows its own EaseTitleBar, so the base class toolbar is hidden.
        getToolBarContainer().setVisibility(View.GONE);
        titleBar = (EaseTitleBar) baseView.findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // A single chat, or a group the local group manager does not know, shows the raw id as the
        // title.
        EMGroup group = chatType == CHATTYPE_GROUP ? EMClient.getInstance().groupManager().getGroup(toChatUsername) : null;
        titleBar.setTitle(group != null ? group.getGroupName() : toChatUsername);

        messageList = (ListView) baseView.findViewById(R.id.message_list);
        inputText = (EditText) baseView.findViewById(R.id.et_sendmessage);
        // ArrayAdapter fills text1 with toString; getView then overwrites text1 with the sender
        // and text2 with the text, so a non-text body shows an empty second line.
        messageAdapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(senderName(message));
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
                return row;
            }
        };
        messageList.setAdapter(messageAdapter);
        baseView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputText.getText().toString();
                // Null or empty input sends nothing and leaves the field as it is; input of only
                // spaces is still sent.
                if (!TextUtils.isEmpty(content)) {
                    sendTextMessage(content);
                    inputText.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Sends a text to the chat, carrying the user's nickname, and shows it.
     */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if (userInfo != null && userInfo.getNickName() != null) {
            // senderName reads this attribute back to label the message.
            message.setAttribute("nickName", userInfo.getNickName());
        }
        if (chatType == CHATTYPE_GROUP) {
            // Without this the message keeps the default single chat type that
            // createTxtSendMessage gives it.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Reloads so the sent message appears at once.
        refreshUI();
    }

    /**
     * Shows the conversation's messages again (new ones, and device names once devices is set).
     */
    protected void refreshUI() {
        if (messageAdapter == null) {
            return;
        }
        // Clears and reloads everything instead of appending, so the list also picks up messages
        // received since the last refresh and device names set since then.
        messageAdapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // A conversation with no stored messages can be missing, which leaves the list empty.
        if (conversation != null) {
            messageAdapter.addAll(conversation.getAllMessages());
        }
        // Scrolls to the newest message, which is last in the list.
        messageList.setSelection(messageAdapter.getCount() - 1);
    }

    private String senderName(EMMessage message) {
        if (devices != null) {
            for (DeviceInfo device : devices) {
                // The first device whose udid equals the sender account wins. Example: with a
                // device "a" named "Bear", a message from "a" shows "Bear"; one from "b" carrying
                // nickName "Lily" shows "Lily", and without the attribute shows "b".
                if (message.getFrom().equals(device.getUdid())) {
                    return device.getNickname();
                }
            }
        }
        return message.getStringAttribute("nickName", message.getFrom());
    }
}
