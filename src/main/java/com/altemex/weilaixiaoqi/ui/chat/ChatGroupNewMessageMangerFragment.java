/*
 * Lists stored group invitation messages, read straight from the local message DAO with no
 * presenter. initView loads every message and the unread count and builds the adapter from them.
 * It then calls the DAO's unread-count update and only after that attaches the adapter to the
 * list.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ChatGroupNewMsgAdapter;
import com.altemex.weilaixiaoqi.dao.chat.InviteMessgeDao;
import com.altemex.weilaixiaoqi.model.InviteMessage;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import java.util.List;

public class ChatGroupNewMessageMangerFragment extends AppBaseFragment {
    @Bind(R.id.list)
    ListView mList;
    /**
     * Holds the unread count read in initView before the DAO update call, so it keeps the value
     * from before that call.
     */
    private int unRead = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_group_new_message_manager;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; all data comes from the DAO calls in initView.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_manager_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState,view);
        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
        List<InviteMessage> messagesList = inviteMessgeDao.getMessagesList();
        unRead = inviteMessgeDao.getUnreadMessagesCount();
        ChatGroupNewMsgAdapter chatGroupNewMsgAdapter = new ChatGroupNewMsgAdapter(getActivity(), 1, messagesList,unRead);
        // Runs after the count is read and the adapter is built, so the adapter keeps the earlier
        // count whatever this call changes in storage.
        inviteMessgeDao.updateUnreadMessageCount();

        mList.setAdapter(chatGroupNewMsgAdapter);


    }


}
