/*
 * Shows a group chat's details and hands user actions to a presenter, which answers through this
 * view's callback methods. The details are the member and device grids, their counts, the group
 * name and a leave or dissolve action. The group id is read from the arguments in initData.
 * onResume then asks the presenter for the group each time the page is shown, and the presenter
 * pushes lists, counts, name and action label back through the show* methods. Grid items, links
 * and rows either call the presenter or start another page with the group id and, where needed, a
 * serialized list. initView must create both adapters before initClickListener registers on them.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ChatGroupDeviceAdapter;
import com.altemex.weilaixiaoqi.adapter.ChatGroupPersonAdapter;
import com.altemex.weilaixiaoqi.presenter.chat.group.ChatGroupDetailContract;
import com.altemex.weilaixiaoqi.presenter.chat.group.ChatGroupDetailPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.CircleImageView;
import com.altemex.weilaixiaoqi.view.dialog.ChatGroupRenameDialog;
import com.altemex.weilaixiaoqi.view.dialog.CommonContentDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊详情
 */
public class ChatGroupDetailFragment
        extends AppBaseFragment<ChatGroupDetailContract.ChatGroupDetailView, ChatGroupDetailContract.ChatGroupDetailPresenter>
        implements ChatGroupDetailContract.ChatGroupDetailView, ChatGroupRenameDialog.ChatNameWatcher,
        CommonContentDialog.OnClickBtnListener {
    /**
     * The generated binder assigns these fields directly, so they must not be private.
     */
    @Bind(R.id.tv_group_count)
    TextView mTvGroupCount;
    @Bind(R.id.ll_chat_group_person)
    LinearLayout mLlChatGroupPerson;
    @Bind(R.id.rv_group_person)
    RecyclerView mRvGroupPerson;
    @Bind(R.id.ll_person_more)
    LinearLayout mLlPersonMore;
    @Bind(R.id.tv_group_device_count)
    TextView mTvGroupDeviceCount;
    @Bind(R.id.ll_chat_group_device)
    LinearLayout mLlChatGroupDevice;
    @Bind(R.id.rv_group_device)
    RecyclerView mRvGroupDevice;
    @Bind(R.id.ll_device_more)
    LinearLayout mLlDeviceMore;
    @Bind(R.id.rl_group_name)
    RelativeLayout mRlGroupName;
    @Bind(R.id.civ_group_pic)
    CircleImageView mCivGroupPic;
    @Bind(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @Bind(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @Bind(R.id.tv_chat_group_name)
    TextView mTvChatGroupName;
    @Bind(R.id.iv_group_name_img)
    ImageView mIvGroupNameImg;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.iv_group_qrcode_img)
    ImageView mIvGroupQrcodeImg;
    @Bind(R.id.iv_group_qrcode_forward)
    ImageView mIvGroupQrcodeForward;
    @Bind(R.id.tv_chat_group_action)
    TextView mTvChatGroupAction;
    @Bind(R.id.rl_group_qrcode)
    RelativeLayout mRlGroupQrcode;
    private ChatGroupPersonAdapter mChatGroupPersonAdapter;
    private ChatGroupDeviceAdapter mChatGroupDeviceAdapter;
    /**
     * Item clicks pass these list fields, read at click time, to the presenter together with the
     * clicked position.
     */
    private List<UserInfo> mUserInfoArrayList = new ArrayList<>();
    private List<DeviceInfo> mAllDeviceList = new ArrayList<>();
    /**
     * Full member and device lists kept for the "more" pages. They start as empty ArrayLists and
     * are replaced by the presenter's show*MoreView calls.
     */
    private List<UserInfo> mAllUserList = new ArrayList<>();
    private List<DeviceInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * Set in initData and sent with every presenter call and page start. It is null if the
     * arguments hold no "groupId" string.
     */
    private String groupId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_group_detail;
    }

    @Override
    public ChatGroupDetailContract.ChatGroupDetailPresenter initPresenter() {
        return new ChatGroupDetailPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_person_title);
    }


    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Both adapters are created in these two calls and initClickListener dereferences them, so
        // the two calls must stay ahead of it.
        initPersonRecyclerView();
        initDeviceRecyclerView();
        initClickListener();
    }

    private void initClickListener() {
        mChatGroupPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Because the field is read at click time, the presenter sees the latest list
                // after showPersonListView swaps it.
                mPresenter.onPersonItemClick(position, mUserInfoArrayList);
            }
        });
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onDeviceItemClick(position, mDeviceInfoList);
            }
        });
    }

    private void initPersonRecyclerView() {
        Log.d("gDetail", "initPersonRecyclerView");
        // Five columns per row, filled left to right, so 12 members take three rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        // The adapter starts on the same list object as mUserInfoArrayList. showPersonListView
        // later reassigns the field and passes the new list to replaceData.
        mChatGroupPersonAdapter = new ChatGroupPersonAdapter(R.layout.item_chat_group_person, mUserInfoArrayList);
        mRvGroupPerson.setLayoutManager(gridLayoutManager);
        // Must come before setAdapter, because RecyclerView throws if stable ids change while the
        // adapter has registered observers.
        mChatGroupPersonAdapter.setHasStableIds(true);
        mRvGroupPerson.setAdapter(mChatGroupPersonAdapter);
    }

    private void initDeviceRecyclerView() {
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(getActivity(), 5);
        // No initial list is given; devices arrive only through setNewData in showDeviceListview.
        mChatGroupDeviceAdapter = new ChatGroupDeviceAdapter(R.layout.item_chat_group_person);
        mRvGroupDevice.setLayoutManager(mLinearLayoutManager);
        RecyclerView.RecycledViewPool pool = mRvGroupDevice.getRecycledViewPool();
        // Lets the pool keep up to 10 detached item views of view type 0 instead of RecyclerView's
        // default 5. That is two full rows of the 5-column grid, so they can be rebound without
        // inflating new items.
        pool.setMaxRecycledViews(0, 10);
        // The pool came from this same RecyclerView, so the limit set above already applies; the
        // pool is simply set back.
        mRvGroupDevice.setRecycledViewPool(pool);
        mRvGroupDevice.setAdapter(mChatGroupDeviceAdapter);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must be non-null here or this throws. A missing key yields null, and that
        // null is then passed to every later presenter call.
        groupId = getArguments().getString("groupId");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the grids and counts reflect changes made on the add, remove or
        // "more" pages. This reload also refills the device grid that onPause empties.
        mPresenter.getGroupInfo(groupId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used only when opening the member-removal page. The result is
        // just logged here, and the refresh itself comes from onResume.
        if (requestCode == 1001) {
            Log.d("onActivityResult", "onActivityResult");
        }
    }

    @Override
    public void showDeviceMoreView(List<DeviceInfo> allDeviceList) {
        // Kept for goToMoreDevice, which puts it in the next page's arguments.
        mAllDeviceList = allDeviceList;
        mLlDeviceMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPersonMoreView(List<UserInfo> allUserList) {
        mAllUserList = allUserList;
        mLlPersonMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPersonListView(List<UserInfo> userInfoList) {
        mUserInfoArrayList = userInfoList;
        Log.d("gDetail", "showPersonListView");
        // If this arrives before initView, there is no adapter yet. initPersonRecyclerView later
        // builds the adapter from the updated field, so the list still shows.
        if (mChatGroupPersonAdapter != null) {
            mChatGroupPersonAdapter.replaceData(userInfoList);
        }
    }

    @Override
    public void showDeviceListview(List<DeviceInfo> deviceInfoList) {
        Logger.d("showDeviceListview");
        mDeviceInfoList = deviceInfoList;
        if (mChatGroupDeviceAdapter != null) {
            // setNewData replaces the adapter's whole data set; the member grid uses replaceData
            // instead.
            mChatGroupDeviceAdapter.setNewData(deviceInfoList);

        }
    }


    @Override
    public void showExitGroupView() {
        // The same action view carries either label; the presenter chooses which one. A tap opens
        // the same confirmation dialog in both cases.
        mTvChatGroupAction.setText(getString(R.string.group_exit));
    }

    @Override
    public void showDissolutionView() {
        mTvChatGroupAction.setText(getString(R.string.group_delete));
    }

    @Override
    public void onExitGroupSuccess() {
        // Sets result code 1001 on the host activity before finishing, so the screen that opened
        // it can tell the user left the group.
        getActivity().setResult(1001);
        getActivity().finish();
    }

    @Override
    public void onExitGroupFailed() {
        Toaster.showShortToast(getActivity(), "退出失败");
    }

    @Override
    public void showGroupName(String name) {
        mTvChatGroupName.setText(name);
    }

    @Override
    public void showPersonCount(String count) {
        // The count arrives as text and is not parsed: "12" is shown as "(12人)".
        mTvGroupCount.setText("(" + count + "人)");
    }

    @Override
    public void showDevcieCount(String count) {
        // Same format as the member count: "3" becomes "(3台)".
        mTvGroupDeviceCount.setText("(" + count + "台)");
    }

    @Override
    public void jumpPersonAdd(List<UserInfo> allUser) {
        // The list is used only for this log line; the add page receives just the group id.
        Log.d("ChatGroup", "" + allUser.size());
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        ActivityUtils.startActivity(this, ChatGroupAddPersonFragment.class, args);
    }

    @Override
    public void jumpPersonRemove(List<UserInfo> allUser) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        // The cast works only if the presenter's list is Serializable, as an ArrayList is;
        // otherwise it throws ClassCastException.
        args.putSerializable("userList", (Serializable) allUser);
        ActivityUtils.startActivity(this, ChatGroupPersonDeleteFragment.class, args, 1001);
    }

    @Override
    public void jumpDeviceAdd(List<DeviceInfo> allDevice) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        // Both device pages, add and remove, receive their list under the key "deviceList".
        args.putSerializable("deviceList", (Serializable) allDevice);
        ActivityUtils.startActivity(this, ChatGroupAddDevcieFragment.class, args);
    }

    @Override
    public void jumpDeviceRemove(List<DeviceInfo> groupDevice) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putSerializable("deviceList", (Serializable) groupDevice);
        ActivityUtils.startActivity(this, ChatGroupDeleteDevcieFragment.class, args);

    }


    @Override
    public void showRenameSucceed() {
        // The presenter decides which of these three rename outcomes to report after
        // editGroupName.
        Toaster.showShortToast(getActivity(), getResources().getString(R.string.Modify_the_group_name_successful));
    }

    @Override
    public void showRenameFailed() {
        Toaster.showShortToast(getActivity(), getResources().getString(R.string.change_the_group_name_no_power));
    }

    @Override
    public void showRenameNetFailed() {
        Toaster.showShortToast(getActivity(), getResources().getString(R.string.change_the_group_name_failed_please));
    }


    /**
     * The generated binder also wires these ids through debounced listeners. The switch tells the
     * sources apart by id, and an id with no case falls to default and does nothing.
     */
    @OnClick({R.id.ll_person_more, R.id.ll_device_more, R.id.rl_group_name, R.id.rl_group_pic, R.id.rl_group_qrcode,
            R.id.tv_chat_group_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_device_more:
                goToMoreDevice();
                break;
            case R.id.ll_person_more:
                goToMorePerson();
                break;
            case R.id.rl_group_name:
                showRenameDialog();
                break;
            case R.id.tv_chat_group_action:
                showExitGroupDialog();
                break;
            case R.id.rl_group_qrcode:
                goToQrcode();
                break;
            default:
                break;
        }
    }

    private void showExitGroupDialog() {
        CommonContentDialog commonContentDialog = CommonContentDialog.newInstance("确定要退出群组？", false);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // show() commits the transaction asynchronously, so the listener registered on the next
        // line is in place before the user can tap.
        commonContentDialog.show(transaction, "df");
        // Confirming calls back onConfirm, which asks the presenter to leave the group.
        commonContentDialog.setClickConfirm(this);
    }

    private void goToMorePerson() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        // Sends the list last passed to showPersonMoreView, or the initial empty list if none has
        // arrived.
        bundle.putSerializable("allUser", (Serializable)mAllUserList);
        ActivityUtils.startActivity(this, ChatGroupAllPersonFragment.class, bundle);
    }

    private void goToMoreDevice() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putSerializable("allDevice",(Serializable)mAllDeviceList);
        ActivityUtils.startActivity(this, ChatGroupAllDevicesFragment.class, bundle);
    }

    private void goToQrcode() {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        ActivityUtils.startActivity(this, ChatGroupShowQrcodeFragment.class, args);
    }

    private void showRenameDialog() {
       // The dialog opens with the currently displayed name and the group id. When editing is done
       // it calls onRenameCompleted on this fragment.
       ChatGroupRenameDialog chatGroupRenameDialog= ChatGroupRenameDialog.newInstance(mTvChatGroupName.getText().toString(),groupId);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        chatGroupRenameDialog.show(transaction, "df");
        chatGroupRenameDialog.setChatNameWatcher(this);
    }

    @Override
    public void onRenameCompleted(String name) {
        // The label changes before the server answers. The outcome is reported only through the
        // three rename toasts.
        mTvChatGroupName.setText(name);
        mPresenter.editGroupName(name, groupId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the adapter's list in place when the page leaves the screen, so stale devices are
        // not shown on return. notifyDataSetChanged is needed because clearing alone does not
        // redraw. The fetch in onResume refills the grid.
        mChatGroupDeviceAdapter.getData().clear();
        mChatGroupDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        // Called by the dialog from showExitGroupDialog. Success and failure come back through
        // onExitGroupSuccess and onExitGroupFailed.
        mPresenter.exitGoup(groupId);
    }
}
