package com.altemex.weilaixiaoqi.ui.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.adapter.GroupListAdapter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.ui.EaseChatFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowGroupManage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chat tab: the groups the user is in (fetched again on every resume), a row opens the
 * group's chat; "+" opens the create / scan menu; the top entry opens the invitation inbox.
 */
public class ChatGroupListFragment extends AppBaseFragment {

    private static final int ACTION_GROUPS = 1;
    private final List<EMGroup> mGroups = new ArrayList<>();
    private GroupListAdapter mGroupListAdapter;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_list;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.my_group);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View baseView) {
        super.initView(savedInstanceState, baseView);
        hideBackBtn();
        ImageView add = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.jia, Gravity.RIGHT);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupWindowGroupManage(ChatGroupListFragment.this).showAsDropDown(getToolBar());
            }
        });
        baseView.findViewById(R.id.tv_group_new_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ChatGroupListFragment.this, ChatGroupNewMessageMangerFragment.class);
            }
        });
        ListView listView = (ListView) baseView.findViewById(R.id.lv_group_list);
        mGroupListAdapter = new GroupListAdapter(getActivity(), mGroups);
        listView.setAdapter(mGroupListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                args.putInt("chatType", EaseChatFragment.CHATTYPE_GROUP);
                args.putString("userId", mGroups.get(position).getGroupId());
                ActivityUtils.startActivity(ChatGroupListFragment.this, ChatListFragment.class, args);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    getMainHandler().sendMessage(getMainHandler().obtainMessage(ACTION_GROUPS, groups));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == ACTION_GROUPS) {
            mGroups.clear();
            mGroups.addAll((List<EMGroup>) msg.obj);
            mGroupListAdapter.notifyDataSetChanged();
        }
    }
}
