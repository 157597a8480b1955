/*
 * Shows the members of a chat group in a five-column grid, followed by tappable add and, for the
 * group owner, delete entries. initData takes the members from the arguments, keeps a copy without
 * the extra entries, appends them, and looks up the group in the chat SDK to decide whether the
 * delete entry stays. initView then builds the adapter and count label from that state, so
 * initData must run first. Tapping an extra entry opens the add or delete screen.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ChatGroupPersonAdapter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.view.WrappableGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室成员
 */

public class ChatGroupAllPersonFragment extends AppBaseFragment {
    @Bind(R.id.tv_group_count)
    TextView mTvGroupCount;
    @Bind(R.id.ll_chat_group_person)
    LinearLayout mLlChatGroupPerson;
    @Bind(R.id.rv_group_person)
    RecyclerView mRvGroupPerson;

    private ChatGroupPersonAdapter mChatGroupPersonAdapter;
    private List<UserInfo> mUserInfoArrayList = new ArrayList<>();
    /**
     * Members only, without the appended entries; used for the count label and passed as
     * "userList" to the add and delete screens.
     */
    private List<UserInfo> mOriginList;
    private String mGroupId;
    private EMGroup mEMGroup;
    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_all_person_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        initPersonRecyclerView();
        // Counts from mOriginList so the extra entries are left out, e.g. 3 members plus 2 entries
        // still shows (3人).
        mTvGroupCount.setText("(" + mOriginList.size() + "人" + ")");
        initListener();
    }

    private void initPersonRecyclerView() {
        WrappableGridLayoutManager gridLayoutManager = new WrappableGridLayoutManager(getActivity(), 5);
        mChatGroupPersonAdapter = new ChatGroupPersonAdapter(R.layout.item_chat_group_person, mUserInfoArrayList);
        mRvGroupPerson.setLayoutManager(gridLayoutManager);
        mRvGroupPerson.setAdapter(mChatGroupPersonAdapter);

    }

    private void initListener() {
        mChatGroupPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("groupId",mGroupId);
                bundle.putSerializable("userList", (Serializable) mOriginList);
                // The entry is chosen by list size. An owner with 3 members has 5 items: position
                // 4 opens delete and position 3 opens add. A non-owner has 4 items, and only
                // position 3 opens add. Taps on members match no branch and do nothing.
                if(EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
                    if(position==mUserInfoArrayList.size()-1) {
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupPersonDeleteFragment.class,bundle);
                    }else if(position==mUserInfoArrayList.size()-2) {
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupAddPersonFragment.class,bundle);
                    }
                }else {
                    if(position==mUserInfoArrayList.size()-1) {
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupAddPersonFragment.class,bundle);
                    }
                }

            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mGroupId = getArguments().getString("groupId");
        // The list from the "allUser" argument is extended in place below, and it must be set
        // before initView hands it to the adapter.
        mUserInfoArrayList = (List<UserInfo>) getArguments().getSerializable("allUser");
        mOriginList=new ArrayList<>(mUserInfoArrayList);
        UserInfo userInfo;
        // Append the add and delete entries at the end of the member list
        for (int i = 0; i < 2; i++) {
            userInfo = new UserInfo();
            userInfo.setNickName("");
            if(i==0) {
                userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231297");
            }else if(i==1) {
                userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231307");
            }
            mUserInfoArrayList.add(userInfo);
        }
        mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupId);

        // Non-owners lose the last appended entry, the one the owner branch of the click listener
        // treats as delete, so only the add entry is left.
        if (!EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
            mUserInfoArrayList.remove(mUserInfoArrayList.size() - 1);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_all_person;
    }


    /**
     * No presenter; all data comes from the arguments and the SDK's group lookup.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
