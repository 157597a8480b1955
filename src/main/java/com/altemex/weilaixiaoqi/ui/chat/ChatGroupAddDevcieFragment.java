/*
 * Shows the devices the presenter returns for a group, lets the user tick several, and submits the
 * ticked device udids to that group. Selection lives in two places kept in step on each tap: the
 * adapter's isSelected map, keyed by list position, which drives row rendering, and
 * mSelectUdidList, which is what gets submitted. The add label shows the selection count and
 * doubles as the submit button. It is disabled while a request is in flight and re-enabled by
 * either result callback.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.os.Bundle;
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
import com.altemex.weilaixiaoqi.adapter.ChatGroupAddDeviceAdapter;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerDeviceContract;
import com.altemex.weilaixiaoqi.presenter.manager.ChatGroupManagerDevicePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupAddDevcieFragment extends
		AppBaseFragment<ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView,
				ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter> implements
		ChatGroupManagerDeviceContract.ChatGroupManagerDeviceView {
	/**
	 * Handed back to the starting activity through setResult when the add succeeds.
	 */
	private static final int RESULT_CODE = 1003;
	@Bind(R.id.iv_back) ImageView		   mIvBack;
	@Bind(R.id.tv_add_count) TextView	   mTvAddCount;
	@Bind(R.id.rv_add_device) RecyclerView mRvAddDevice;
	private ChatGroupAddDeviceAdapter	   mChatGroupDeviceAdapter;
	/**
	 * Starts empty and is shared with the adapter. showDeviceList later swaps the reference, so
	 * the click listener reads udids from the latest list.
	 */
	private List<DeviceDetailInfo>		   mDeviceInfoList = new ArrayList<>();
	private List<String> mSelectUdidList = new ArrayList<>();
	/**
	 * Passed to queryDevice as the mode for this add screen.
	 */
	private static final int MANAGER_ADD = 0;
	private String mGroupId;

	public ChatGroupAddDevcieFragment() {
		// Required empty public constructor
	}

	@Override public ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter initPresenter() {
		return new ChatGroupManagerDevicePresenter(getMainHandler());
	}

	@Override protected String getPageTitle() {
		return getString(R.string.chat_add_device_title);
	}

	@Override protected void initView(Bundle savedInstanceState, View contentView) {
		super.initView(savedInstanceState, contentView);
		// The layout supplies its own back icon, so the base toolbar is hidden.
		getToolBarContainer().setVisibility(View.GONE);
		initDeviceRecyclerView();
		initListener();
	}

	private void initDeviceRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		mChatGroupDeviceAdapter =
				new ChatGroupAddDeviceAdapter(R.layout.item_group_add_device, mDeviceInfoList);
		mRvAddDevice.setLayoutManager(linearLayoutManager);
		mRvAddDevice.setAdapter(mChatGroupDeviceAdapter);

	}

	private void initListener() {
		mChatGroupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Toggles the tapped row. An unticked row is marked, redrawn and its udid
				// appended. A ticked row is unmarked, redrawn and its udid removed; List.remove by
				// object drops the first equal entry.
				if (!ChatGroupAddDeviceAdapter.isSelected.get(position)) {
					ChatGroupAddDeviceAdapter.isSelected.put(position, true);
					mChatGroupDeviceAdapter.notifyItemChanged(position);
					mSelectUdidList.add(mDeviceInfoList.get(position).getUdid());
				} else {
					ChatGroupAddDeviceAdapter.isSelected.put(position, false);
					mChatGroupDeviceAdapter.notifyItemChanged(position);
					mSelectUdidList.remove(mDeviceInfoList.get(position).getUdid());
				}

				// Ticking three rows and then unticking one leaves two udids, so the label reads
				// 添加(2). Unticking every row hides the label.
				if (mSelectUdidList.size() > 0) {
					mTvAddCount.setVisibility(View.VISIBLE);
					mTvAddCount.setText("添加(" + mSelectUdidList.size() + ")");
				} else {
					mTvAddCount.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The caller's udid list and group id come from the "deviceList" and "groupId" arguments.
		// They go to queryDevice, whose result arrives in showDeviceList.
		List udidList = (List) getArguments().getSerializable("deviceList");
		mGroupId = getArguments().getString("groupId");
		mPresenter.queryDevice(mGroupId,udidList, MANAGER_ADD);
	}

	@Override protected int getContentView() {
		return R.layout.fragment_chat_add_device;
	}

	@OnClick({ R.id.iv_back, R.id.tv_add_count }) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				getActivity().finish();
				break;
			case R.id.tv_add_count:
				// Disabling the label blocks a second submission until onSucceed or onFailed
				// enables it again.
				mTvAddCount.setEnabled(false);
				mPresenter.addDevice(mGroupId, mSelectUdidList);
				break;
		}
	}

	@Override public void onSucceed() {
		mTvAddCount.setEnabled(true);
		// The result is set before finish so the caller receives 1003.
		getActivity().setResult(RESULT_CODE);
		getActivity().finish();
		Toaster.showShortToast(getActivity(), R.string.add_device_success);

	}

	@Override public void onFailed() {
		mTvAddCount.setEnabled(true);
		Toaster.showShortToast(getActivity(), R.string.add_device_failed);
	}

	@Override public void showDeviceList(List<DeviceDetailInfo> deviceList) {
		mDeviceInfoList = deviceList;
		// The adapter is refreshed only when it exists and the new list is non-null; init runs
		// after replaceData so it sees the new rows.
		if (mChatGroupDeviceAdapter != null && deviceList != null) {
			mChatGroupDeviceAdapter.replaceData(mDeviceInfoList);
			mChatGroupDeviceAdapter.init();
		}
	}
}
