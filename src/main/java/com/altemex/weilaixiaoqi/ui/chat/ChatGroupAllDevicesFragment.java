/*
 * Shows every device of a chat group in a five-column grid and sends taps and add or remove
 * navigation through the presenter. initView builds the adapter over mDeviceInfoList and wires
 * item clicks. initData reads the group id and asks the presenter for the devices, which come back
 * through showAllDevice and showDeviceCount. The add and remove screens receive the group id and a
 * snapshot of the last device list. A return with RESULT_CODE starts a fresh fetch.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ChatGroupDeviceAdapter;
import com.altemex.weilaixiaoqi.presenter.device.AllDeviceContract;
import com.altemex.weilaixiaoqi.presenter.device.AllDevicePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天群所有设备
 */

public class ChatGroupAllDevicesFragment extends AppBaseFragment<AllDeviceContract.AllDeviceView, AllDeviceContract.IAllDevicePresenter> implements AllDeviceContract.AllDeviceView {

    @Bind(R.id.tv_group_device_count)
    TextView mTvGroupDeviceCount;
    @Bind(R.id.ll_chat_group_device)
    LinearLayout mLlChatGroupDevice;
    @Bind(R.id.rv_group_device)
    RecyclerView mRvGroupDevice;
    /**
     * Starts empty so the adapter has a list before the presenter replies; showAllDevice replaces
     * it as a whole.
     */
    private List<DeviceInfo> mDeviceInfoList = new ArrayList<>();
    private ChatGroupDeviceAdapter mChatGroupDeviceAdapter;
    /**
     * Copy taken when the data arrives, kept apart from the adapter's list, and handed to the add
     * and remove screens.
     */
    private List<DeviceInfo> mOrignlist;
    private String groupId;
    private static final int REQUEST_CODE = 1002;
    private static final int RESULT_CODE = 1003;

    @Override
    public AllDeviceContract.IAllDevicePresenter initPresenter() {
        return new AllDevicePresenter( getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_all_device_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        initDeviceRecyclerView();
         initListener();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The caller must supply a "groupId" argument; the same id is reused for refetches and
        // passed on to the add and remove screens.
        groupId = getArguments().getString("groupId");
        mPresenter.getAllDevice( groupId);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_all_device;
    }


    private void initDeviceRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        mChatGroupDeviceAdapter = new ChatGroupDeviceAdapter(R.layout.item_chat_group_person, mDeviceInfoList);
        mRvGroupDevice.setLayoutManager(gridLayoutManager);
        mRvGroupDevice.setAdapter(mChatGroupDeviceAdapter);

    }

    private void initListener() {
        mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onDeviceItemClick( position,mDeviceInfoList);
            }
        });

    }


    @Override
    public void showAllDevice(List<DeviceInfo> deviceInfoList) {
            // The field is reassigned, not filled, so the click listener hands the presenter this
            // newest list and positions match the adapter's data.
            this.mDeviceInfoList = deviceInfoList;
            mOrignlist=new ArrayList<>(deviceInfoList);
            if (mDeviceInfoList != null && mChatGroupDeviceAdapter != null) {
                mChatGroupDeviceAdapter.setNewData(deviceInfoList);

            }
    }

    @Override
    public void showDeviceCount(String count) {
        // Wraps the presenter's count in brackets with the unit 台, e.g. count "4" shows as (4台).
        mTvGroupDeviceCount.setText("(" + count + "台" + ")");
    }

    @Override
    public void jumpDeviceAdd() {
        Bundle bundle=new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("deviceList",(Serializable)mOrignlist);
        ActivityUtils.startActivity(ChatGroupAllDevicesFragment.this,ChatGroupAddDevcieFragment.class,bundle,REQUEST_CODE);

    }

    @Override
    public void jumpDeviceRemove() {
        Bundle bundle=new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putSerializable("deviceList",(Serializable)mOrignlist);
        ActivityUtils.startActivity(ChatGroupAllDevicesFragment.this,ChatGroupDeleteDevcieFragment.class,bundle,REQUEST_CODE);

    }

    @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult( requestCode, resultCode, data);
          // Refetches only when the child started with REQUEST_CODE 1002 returns RESULT_CODE 1003,
          // the code the device-removal screen sets on success; other results leave the grid
          // unchanged.
          if(requestCode==REQUEST_CODE&&RESULT_CODE==resultCode) {
            mPresenter.getAllDevice( groupId);
        }
      }
}
