package com.altemex.weilaixiaoqi.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.dao.chat.InviteMessgeDao;
import com.altemex.weilaixiaoqi.ui.chat.ChatGroupNewMessageMangerFragment;
import com.altemex.weilaixiaoqi.ui.chat.ChatListFragment;
import com.altemex.weilaixiaoqi.ui.easeui.adapter.GroupListAdapter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.ui.EaseChatFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.util.EasemobHelper;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowGroupManage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chat tab of MainActivity: the group invitations and applications received (with the
 * unread count) and the user's groups; "+" creates a group or scans a group's code, a group opens
 * its chat.
 */
public class GroupChatFragment extends AppBaseFragment implements EasemobHelper.InviteCallBack {

    private final List<EMGroup> mGroups = new ArrayList<>();
    private GroupListAdapter mAdapter;
    private TextView mTvInviteCount;
    private TextView mTvEmpty;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_group;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tab_group);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View baseView) {
        super.initView(savedInstanceState, baseView);
        hideBackBtn();
        ImageView add = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.icon_add, Gravity.RIGHT);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupWindowGroupManage(GroupChatFragment.this).showAtLocation(v, Gravity.TOP, 0, 0);
            }
        });
        mTvInviteCount = (TextView) baseView.findViewById(R.id.tv_group_invite_count);
        mTvEmpty = (TextView) baseView.findViewById(R.id.tv_group_empty);
        baseView.findViewById(R.id.rl_group_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(GroupChatFragment.this, ChatGroupNewMessageMangerFragment.class);
            }
        });
        ListView list = (ListView) baseView.findViewById(R.id.lv_groups);
        mAdapter = new GroupListAdapter(getActivity(), mGroups);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                args.putInt("chatType", EaseChatFragment.CHATTYPE_GROUP);
                args.putString("userId", mGroups.get(position).getGroupId());
                ActivityUtils.startActivity(GroupChatFragment.this, ChatListFragment.class, args);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EasemobHelper.getInstance().setmInviteCallBack(this);
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Reloads the groups from the IM server and the unread invitation count.
     */
    @Override
    public void refresh() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<EMGroup> groups;
                try {
                    groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    groups = new ArrayList<>();
                }
                final List<EMGroup> loaded = groups;
                final int unread = new InviteMessgeDao(getContext()).getUnreadMessagesCount();
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mGroups.clear();
                        mGroups.addAll(loaded);
                        mAdapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
                        mTvInviteCount.setText(String.valueOf(unread));
                        mTvInviteCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }
}
