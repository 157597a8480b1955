/*
 * Lets the user pick one member and remove them from a Hyphenate chat group after a confirm
 * dialog. The rows shown come from the fragment arguments. The members' user names are fetched
 * from the server on a worker thread and handed back through BaseHandler as message 177. Tapping a
 * row stores the name at that position in mUserName. The remove button opens
 * ChatGroupDeletePersonDialog, whose onDeleted callback asks the presenter to remove that name
 * from mGroupId. onSucceed finishes the host activity with result 1001, and onFailed shows a
 * toast.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ChatGroupPersonDeleteAdapter;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerContract;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.dialog.ChatGroupDeletePersonDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupPersonDeleteFragment extends AppBaseFragment<ChatGroupManagerContract.ChatGroupManagerView,
        ChatGroupManagerContract.IChatGroupManagerPresenter>
        implements ChatGroupManagerContract.ChatGroupManagerView, ChatGroupDeletePersonDialog.DeletePersonListener,
        BaseHandler.BaseHandlerCallBack {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_add_count)
    TextView  mTvAddCount;
    @Bind(R.id.rv_add_device)
    RecyclerView                   mRvAddDevice;
    private ChatGroupPersonDeleteAdapter mChatGroupPersonDeleteAdapter;
    /**
     * Rows for the list; starts empty and is replaced by the serialized "userList" argument in
     * getData.
     */
    private List<UserInfo> mDeviceInfoList = new ArrayList<>();
    private BaseHandler       mBaseHandler;
    private String            mGroupId;
    /**
     * Member user names from the server, with the owner removed; null until message 177 arrives,
     * and read by the same position as the tapped row.
     */
    private List<String>      userNameList;
    private EMGroup           emGroup;
    /**
     * Name from the last row tap; stays null if no row was tapped or the names had not arrived,
     * and is passed as is to removePerson.
     */
    private String            mUserName;

    @Override
    public ChatGroupManagerContract.IChatGroupManagerPresenter initPresenter() {
        return new ChatGroupManagerPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.chat_group_remove_person);
        initDeviceRecyclerView();
        initListener();
    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager layoutManager        = new LinearLayoutManager(getActivity());
        mChatGroupPersonDeleteAdapter = new ChatGroupPersonDeleteAdapter(R.layout.item_group_add_device,
                mDeviceInfoList);
        mRvAddDevice.setLayoutManager(layoutManager);
        mRvAddDevice.setAdapter(mChatGroupPersonDeleteAdapter);
    }

    private void initListener() {
        mChatGroupPersonDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is marked selected before the name lookup, so the highlight changes even
                // when the names are not loaded yet.
                mChatGroupPersonDeleteAdapter.setSelected(position);
                // member list is loaded asynchronously and may not be there yet
                if (userNameList != null && !TextUtils.isEmpty(userNameList.get(position))) {
                    mUserName = userNameList.get(position);
                }
                mTvAddCount.setText(R.string.string_remove);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBaseHandler = new BaseHandler(this);
        getData();
        // getGroupFromServer is a synchronous server call that throws HyphenateException, so it
        // runs on a worker thread; its result reaches callBack through mBaseHandler.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Kept in a field because callBack later reads the group owner from it.
                    emGroup = EMClient.getInstance().groupManager().getGroupFromServer(mGroupId);
                    emGroup.getMembers();
                    mBaseHandler.sendMessage(emGroup.getMembers(),177);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // getActivity can be null once the fragment is detached, so the failure toast
                    // is posted to the UI thread only when an activity is still there.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toaster.showShortToast(activity, R.string.remove_device_failed);
                            }
                        });
                    }
                }
            }
        });
    }

    private void getData() {
        // getArguments must carry "groupId" and "userList"; both are read here, before the worker
        // thread uses mGroupId.
        mGroupId = getArguments().getString("groupId");
        mDeviceInfoList = (List<UserInfo>) getArguments().getSerializable("userList");
        // The first entry is dropped before display, so an argument list of 3 users gives 2 rows;
        // the size check keeps an empty list from throwing.
        if (mDeviceInfoList.size() > 0) {
            mDeviceInfoList.remove(0);
        }
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_delete_device;
    }

    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back finishes the host activity without setting a result, so the caller sees no
                // 1001.
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {
        ChatGroupDeletePersonDialog deleteDeviceDialog = new ChatGroupDeletePersonDialog();
        // The dialog reports back through DeletePersonListener; of its callbacks, only onDeleted
        // does anything here.
        deleteDeviceDialog.setDeletePersonListener(this);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        deleteDeviceDialog.show(fragmentTransaction, "df");
    }

    @Override
    public void onNumberEmpty() {

    }

    @Override
    public void onNumberSame() {

    }

    @Override
    public void onSucceed() {
        // 1001 is the same result code that ChatListFragment checks in onActivityResult.
        getActivity().setResult(1001);
        getActivity().finish();
    }

    @Override
    public void onFailed() {
        Toaster.showShortToast(getActivity(), R.string.remove_device_failed);
    }

    @Override
    public void onSearchUserFailed() {

    }

    @Override
    public void onDeleted() {
        // Called after the user confirms in the dialog; removes whichever name the last row tap
        // stored.
        mPresenter.removePerson(mGroupId, mUserName);
    }

    @Override
    public void callBack(Message msg) {
        // 177 is the what code that the worker thread in initData sends with the member list.
        switch (msg.what) {
            case 177:
                userNameList = (List<String>) msg.obj;
                if (userNameList != null) {
                    // remove(Object) takes out only the first entry equal to the owner's name, so
                    // that name is not among those a tap can pick.
                    userNameList.remove(emGroup.getOwner());
                }
                break;
            default:
                break;
        }
    }
}
