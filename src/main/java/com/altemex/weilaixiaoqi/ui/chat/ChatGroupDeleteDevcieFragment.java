/*
 * Lets the user pick devices of a chat group and remove them after a confirmation dialog. initData
 * hands the group id and the incoming device list to the presenter, and the rows come back through
 * showDeviceList. Each tap toggles a row's selection and its udid, and the remove button opens the
 * dialog. Confirming calls onDeleted, which sends the selected udids to the presenter; on success
 * the screen sets RESULT_CODE and closes so the caller can refetch.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ChatGroupDeleteAdapter;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerDeviceContract;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerDevicePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.dialog.ChatGroupDeleteDeviceDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupDeleteDevcieFragment extends AppBaseFragment<ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView, ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter> implements ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView, ChatGroupDeleteDeviceDialog.DeleteDeviceListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_add_count)
    TextView mTvAddCount;
    @Bind(R.id.rv_add_device)
    RecyclerView mRvAddDevice;
    private List<DeviceDetailInfo> mDeviceInfoList = new ArrayList<>();
    private ChatGroupDeleteAdapter mChatGroupDeleteAdapter;
    /**
     * Udids chosen for removal, in tap order; the click listener keeps them in step with the
     * adapter's selection flags.
     */
    private List<String> selectUdidList = new ArrayList<>();
    private String mGroupId;
    /**
     * Mode value passed to the presenter's queryDevice from this removal screen.
     */
    private static final int MANAGER_DEL = 1;
    private static final int RESULT_CODE=1003;



    @Override
    public ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter initPresenter() {
        return new ChatGroupManagerDevicePresenter(getMainHandler());
    }


    @Override
    protected String getPageTitle() {
        return null;
    }


    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The shared toolbar is hidden and the layout's own title view is used instead, which is
        // why getPageTitle returns null.
        getToolBarContainer().setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.chat_group_remove_device);
        initDeviceRecyclerView();
        initListener();
    }

    private void initListener() {
        mChatGroupDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Selection lives in the adapter's static isSelected table keyed by position, so
                // every instance of that adapter shares it; the udid list changes in the same step
                // so the two agree.
                if (!ChatGroupDeleteAdapter.isSelected.get(position)) {
                    ChatGroupDeleteAdapter.isSelected.put(position, true);
                    mChatGroupDeleteAdapter.notifyItemChanged(position);
                    selectUdidList.add(mDeviceInfoList.get(position).getUdid());
                } else {
                    ChatGroupDeleteAdapter.isSelected.put(position, false);
                    mChatGroupDeleteAdapter.notifyItemChanged(position);
                    selectUdidList.remove(mDeviceInfoList.get(position).getUdid());
                }

                // The remove button shows the count, e.g. two picks read 移除(2), and it hides at
                // zero so an empty removal cannot be started.
                if (selectUdidList.size() > 0) {
                    mTvAddCount.setVisibility(View.VISIBLE);
                    mTvAddCount.setText("移除(" + selectUdidList.size() + ")");
                } else {
                    mTvAddCount.setVisibility(View.GONE);
                }
            }
        });


    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The "deviceList" argument goes to the presenter as is, along with the mode, and the rows
        // arrive later through showDeviceList.
        List deviceInfoList=(List) getArguments().getSerializable("deviceList");
        mGroupId=getArguments().getString("groupId");
        mPresenter.queryDevice(mGroupId,deviceInfoList,MANAGER_DEL);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_delete_device;
    }


    private void initDeviceRecyclerView() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        mChatGroupDeleteAdapter = new ChatGroupDeleteAdapter(R.layout.item_group_add_device, mDeviceInfoList);
        mRvAddDevice.setLayoutManager(gridLayoutManager);
        mRvAddDevice.setAdapter(mChatGroupDeleteAdapter);

    }

    @OnClick({R.id.iv_back, R.id.tv_add_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                showDeleteDialog();
                break;
        }
    }
    private void showDeleteDialog() {
        ChatGroupDeleteDeviceDialog deleteDeviceDialog = new ChatGroupDeleteDeviceDialog();
        deleteDeviceDialog.setDeleteDeviceListener(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        deleteDeviceDialog.show(transaction, "df");
    }


    @Override
    public void onDeleted() {
        // Runs after the dialog confirms and sends the group id with the udids picked so far.
        mPresenter.removeDevice(mGroupId,selectUdidList);
    }

    @Override
    public void onSucceed() {
        // 1003 is the result the all-devices screen checks before refetching; leaving through the
        // back button skips it.
        getActivity().setResult(RESULT_CODE);
        getActivity().finish();
        Toaster.showShortToast(getActivity(),R.string.remove_device_success);
    }

    @Override
    public void onFailed() {
        // The screen stays open with the selection intact.
        Toaster.showShortToast(getActivity(),R.string.remove_device_failed);

    }


    @Override
    public void showDeviceList( List<DeviceDetailInfo> deviceInfoList) {
        // The field is reassigned so the click listener reads udids from the same list the adapter
        // now shows; the adapter's init() then runs on the new rows.
        this.mDeviceInfoList = deviceInfoList;
        if (mChatGroupDeleteAdapter != null && mDeviceInfoList != null) {
            mChatGroupDeleteAdapter.replaceData(mDeviceInfoList);
            mChatGroupDeleteAdapter.init();
        }

    }


}
