package com.altemex.weilaixiaoqi.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.view.BadgeView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.InteractMessagesAdapter;
import com.altemex.weilaixiaoqi.model.InteractMultipleModel;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.presenter.interact.InteractContract;
import com.altemex.weilaixiaoqi.presenter.interact.InteractPresenter;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.interact.InteractMessageFragment;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowManageDevice;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowManageGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 守护界面
 */

public class GuardFragment extends AppBaseFragment<InteractContract.InteractView, InteractContract.IInteractPresenter> implements View.OnClickListener,
        PopupWindowManageDevice.OnDeviceSelectedListener, InteractContract.InteractView {

    @Bind(R.id.iv_pop_devices)
    ImageView mIvPopDevices;
    @Bind(R.id.iv_messages)
    ImageView mIvMessages;
    @Bind(R.id.rl_title_container)
    RelativeLayout mRlContainer;
    @Bind(R.id.tv_guard_title)
    TextView mTvGuardTitle;
    @Bind(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @Bind(R.id.ll_no_interact)
    LinearLayout mLlNoInteract;
    @Bind(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @Bind(R.id.rv_interact_list)
    RecyclerView mRvInteractList;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    /**
     * Device whose history is shown. initPage rebuilds it from SharedPreferences, and onSelected
     * replaces it with the picked device.
     */
    private DeviceUniqueInfo mDeviceUniqueInfoParam;
    private InteractMessagesAdapter mInteractAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private MediaPlayer mMediaPlayer;
    private AnimationDrawable mAnimationDrawable;
    private BadgeView badgeView;
    /**
     * Upper time bound sent with each history request. It is reset to the current time whenever
     * the list starts over.
     */
    private String mStartTime;
    /**
     * Running count of history items already fetched. showInteractHistoryList adds each page's
     * step size to it.
     */
    private int offset = 0;
    private List<DeviceInteractInfo> mDeviceInteractInfoArrayList = new ArrayList<>();
    /**
     * Routes the next showDeviceAllInfo result. When true it opens the device popup; when false it
     * updates the title and badge.
     */
    private boolean isShowPop = false;
    /**
     * Adapter row whose recording is playing, or -1 when nothing plays.
     */
    private int position = -1;


    @Override
    public InteractContract.IInteractPresenter initPresenter() {
        return new InteractPresenter(getMainHandler());
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }


    @Override
    protected void initView(Bundle savedInstanceState, View parentView) {
        super.initView(savedInstanceState, parentView);
        // Paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getToolBarContainer().setVisibility(View.GONE);
        initNoDataView();
        // Must run before iniListener, which attaches the click listener only when the adapter
        // exists.
        initList();
        iniListener();
        initRefresh();
        initMediaPlayer();
    }

    private void initNoDataView() {
        mLlNoDevice.setVisibility(View.GONE);
        mLlNoInteract.setVisibility(View.GONE);
    }

    private void initList() {
        mInteractAdapter = new InteractMessagesAdapter(R.layout.item_interact_req);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvInteractList.setLayoutManager(mLinearLayoutManager);
        mRvInteractList.setAdapter(mInteractAdapter);
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 播放器准备完成监听
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setLooping(false);
    }

    private void iniListener() {
        if (mInteractAdapter != null) {
            mInteractAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    switch (view.getId()) {
                        case R.id.rl_request_container:
                            listenerTheRecord(i);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Toggles playback for row i. A row with an empty sid is ignored. The previous row's icon is
     * reset first. The player is then stopped and reset to the Idle state, which setDataSource in
     * playAudio requires. Tapping the playing row again only stops it. Any other row requests its
     * audio URL, and playback continues in showAudioUrl.
     */
    private void listenerTheRecord(int i) {
        if (mInteractAdapter.getData() == null ||
                TextUtils.isEmpty(mInteractAdapter.getData().get(i).getSid())) {
            return;
        }
        Logger.d("onItemChildClick：sid:" + mInteractAdapter.getData().get(i).getSid());
        if (position != -1) {
            // findViewByPosition returns null for a row that is not laid out, e.g. scrolled off
            // screen, so the icon is reset only when visible.
            View view_play = mRvInteractList.getLayoutManager().findViewByPosition(position);
            if (view_play != null) {
                ImageView rl_anim_live_list = (ImageView) view_play.findViewById(R.id.iv_voice_anim);
                rl_anim_live_list.setImageResource(R.drawable.icon_chat_speak_send);
            }
        }
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        if (i == position) {
            position = -1;
            return;
        }
        position = i;
        mPresenter.queryUserAudioBySessionId(mInteractAdapter.getData().get(position).getSid());
    }

    /**
     * Switches the playing row's icon to anim_voice and keeps its drawable for playAudio. The cast
     * requires anim_voice to be an animation-list drawable. Any still-running animation from a
     * previous row is stopped first.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initVoiceAnim() {
        if (position == -1) {
            return;
        }
        View findViewByPosition = mRvInteractList.getLayoutManager().findViewByPosition(position);
        if (findViewByPosition == null) {
            mAnimationDrawable = null;
            return;
        }
        ImageView rl_anim_live_list = (ImageView) findViewByPosition.findViewById(R.id.iv_voice_anim);
        rl_anim_live_list.setImageResource(R.drawable.anim_voice);
        //播放一个停止一个
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
            rl_anim_live_list.clearAnimation();
        }
        mAnimationDrawable = (AnimationDrawable) rl_anim_live_list.getDrawable();
    }

    private void initRefresh() {
        //支持下拉刷新
        mXrvRefresh.setPullRefreshEnable(true);
        //支持加载更多
        mXrvRefresh.setPullLoadEnable(true);
        //不隐藏头部
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        //不自动刷新
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                //获取对话历史
                if (mDeviceInteractInfoArrayList != null && mDeviceInteractInfoArrayList.size() > 0) {
                    mStartTime = Utils.getTimeByLongStr(mDeviceInteractInfoArrayList.get(0).getTime());
                }
                // Fetches the next page from the current offset and mStartTime.
                // showInteractHistoryList prepends it above the existing rows.
                mPresenter.getDeviceInteractHistory(mDeviceUniqueInfoParam,offset,mStartTime);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more drops all rows and reloads from offset 0 at the current time, so the
                // list is replaced, not extended.
                if (mInteractAdapter != null) {
                    mInteractAdapter.getData().clear();
                }
                offset = 0;
                mPresenter.getDeviceInteractHistory(mDeviceUniqueInfoParam, 0, UnikarTimeUtils.getCurrentTime());
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isShowPop = false;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        initPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The list starts over when the fragment is shown again. Rows are cleared because
            // results are prepended, and old rows would otherwise stay below the new page.
            offset = 0;
            mStartTime = UnikarTimeUtils.getCurrentTime();
            if (mInteractAdapter != null) {
                mInteractAdapter.getData().clear();
            }
            initPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the device info response update the title instead of opening the popup.
        isShowPop = false;
        mPresenter.getDeviceAllInfo();
        if (mXrvRefresh != null) {
            mXrvRefresh.setPullRefreshEnable(true);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_guard;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @OnClick({R.id.iv_manage_device, R.id.iv_messages, R.id.rl_devices_list})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manage_device:
                Bundle bundle = new Bundle();
                // The same value goes into the bundle and serves as the request code.
                // onActivityResult reacts to result code 666, not to this request code.
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundle, 667);
                break;
            case R.id.iv_messages:
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
                ActivityUtils.startActivity(getActivity(), InteractMessageFragment.class);
                break;
            case R.id.rl_devices_list:
                // Stays disabled until the popup's dismiss listener re-enables it, so repeated
                // taps cannot stack popups.
                mRlDevicesList.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceAllInfo();
                break;
        }
    }

    /**
     * Requests a history page for the device stored in SharedPreferences, using the current offset
     * and mStartTime.
     */
    private void initPage() {
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(getActivity());
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        mDeviceUniqueInfoParam = new DeviceUniqueInfo(deviceUdid, deviceAppkey);
        mPresenter.getDeviceInteractHistory(mDeviceUniqueInfoParam, offset, mStartTime);
    }

    private void showDeviceListPop(DeviceAllInfo deviceAllInfo) {
        PopupWindowManageDevice pop = new PopupWindowManageGuard(getActivity(), deviceAllInfo, this);
        pop.setFocusable(true);
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Dims the window behind the popup. onDismiss restores alpha to 1.
        layoutParams.alpha = 0.7f;
        getActivity().getWindow().setAttributes(layoutParams);
        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);
        View contentView = pop.getContentView();
        // Measuring with 0, 0 (UNSPECIFIED) gives the content's natural width before it is shown.
        // That width centres the popup under the title bar. Example: container 1080, content 400,
        // x offset 540 - 200 = 340.
        contentView.measure(0, 0);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            pop.showAsDropDown(mRlContainer, mRlContainer.getWidth() / 2 - contentView.getMeasuredWidth() / 2, 0);
        }
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        pop.update();
    }


    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo,
                           DeviceDetailInfo deviceDetailInfo) {
        if (mDeviceInteractInfoArrayList != null) {
            mDeviceInteractInfoArrayList.clear();
        }
        mDeviceUniqueInfoParam = deviceUniqueInfo;
        if (mInteractAdapter.getData() != null) {
            mInteractAdapter.getData().clear();
        }
        offset = 0;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        SharedPreferencesHelper.setDeviceUdid(getActivity(), deviceUniqueInfo.getUdid());
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), deviceUniqueInfo.getdAppkey());
        showControlledDevice(deviceBaseInfo, deviceDetailInfo);
        // This fragment is subscribed to DeviceUniqueInfo, so the post also reaches its own
        // onEvent. That handler clears the rows again and re-requests device info with isShowPop
        // false.
        EventBus.getDefault().post(deviceUniqueInfo);
    }

    @Override
    public void showInteractHistoryList(List<InteractMultipleModel> list, InteractHistory interactHistory) {
        Logger.d("interactHistory:" + JsonParseUtil.object2Json(interactHistory));
        // Both indicators are stopped before the empty check, so the spinner ends even when
        // nothing arrives.
        mXrvRefresh.stopLoadMore();
        mXrvRefresh.stopRefresh();
        if (interactHistory == null || interactHistory.getList() == null ||
                interactHistory.getList().size() <= 0) {
            showHaveNoInteract();
            return;
        }
        // Sorts the page oldest first. Explicit comparisons instead of subtraction avoid overflow
        // when narrowing large time differences to int.
        Collections.sort(interactHistory.getList(), new Comparator<DeviceInteractInfo>() {
            @Override
            public int compare(DeviceInteractInfo o1, DeviceInteractInfo o2) {
                if (o1.getTime() < o2.getTime()) {
                    return -1;
                }
                if (o1.getTime() > o2.getTime()) {
                    return 1;
                }
                return 0;
            }
        });
        offset += interactHistory.getStepSize();
        mStartTime = interactHistory.getStartTime();
        // An empty start time from the server falls back to the current time.
        if (mStartTime.equals("")) {
            mStartTime = UnikarTimeUtils.getCurrentTime();
        }
        if (mInteractAdapter != null) {
            Logger.d("count");
            // Inserts at index 0 so each older page goes above the rows already shown, and the
            // whole list stays in time order.
            mInteractAdapter.addData(0, interactHistory.getList());
        }
        showHaveNoInteract();
    }

    private void showHaveNoInteract() {
        // With no rows, the placeholder replaces the refresh view, so pull gestures are
        // unavailable until data arrives.
        if (mInteractAdapter != null && mInteractAdapter.getData().size() <= 0) {
            mLlNoInteract.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        } else {
            mLlNoInteract.setVisibility(View.GONE);
            mXrvRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle(DeviceBaseInfo baseInfo, DeviceDetailInfo deviceDetailInfo) {
        // A null base info means no controlled device. The no-device view is shown instead of the
        // list.
        if (baseInfo != null) {
            String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
            mTvGuardTitle.setText(deviceName);
            mLlNoDevice.setVisibility(View.GONE);
            mRvInteractList.setVisibility(View.VISIBLE);
            mIvPopDevices.setVisibility(View.VISIBLE);
        } else {
            mIvPopDevices.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mRvInteractList.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showAudioUrl(String audioUrl) {
        Logger.d("audioUrl:" + audioUrl);
        if (audioUrl != null) {
            initVoiceAnim();
            playAudio(audioUrl);
        }
    }

    @Override
    public void showDeviceAllInfo(DeviceAllInfo deviceAllInfo) {
        // An empty base list or an empty detail list counts as having no device.
        if (deviceAllInfo.getBaseInfos() == null ||
                deviceAllInfo.getBaseInfos().size() == 0 || deviceAllInfo.getDetailInfos().size() == 0) {
            mLlNoInteract.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        } else {
            if (isShowPop) {
                showDeviceListPop(deviceAllInfo);
            } else {
                // Resolves the controlled device from the stored udid, saves it, and then asks for
                // its unread message count.
                String deviceUdid = SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext());
                DeviceUniqueInfo deviceUniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(deviceUdid,
                        deviceAllInfo);
                String deviceId = deviceUniqueInfo.getUdid();
                DeviceBaseInfo deviceBaseInfo = DeviceMgrUtils.getControlledDeviceSimple(deviceId, deviceAllInfo);
                DeviceDetailInfo deviceDetailInfo = DeviceMgrUtils.getControlledDeviceDetail(deviceId, deviceAllInfo);
                DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
                mPresenter.queryUnreadMessageCount(deviceUniqueInfo.getUdid(), deviceUniqueInfo.getdAppkey());
                initTitle(deviceBaseInfo, deviceDetailInfo);
            }
        }
    }

    @Override
    public void showUnreadMessage(MessageCountInfo messageCountInfo) {
        if (messageCountInfo != null) {
            int count = messageCountInfo.getCount();
            if (badgeView == null) {
                badgeView = new BadgeView(getActivity());
                badgeView.setTextSize(8f);
                // Sets the badge text to the count. The badge is hidden when the messages icon is
                // tapped.
                badgeView.setBackground(20, Color.parseColor("#FF3638"));
                badgeView.setBadgeGravity(181);
                badgeView.setTargetView(mIvMessages);
            }
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(count + "");
        }
    }

    private void showControlledDevice(DeviceBaseInfo baseInfo, DeviceDetailInfo deviceDetailInfo) {
        String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        mTvGuardTitle.setText(deviceName);
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
        }
        initPage();
    }

    /**
     * Requires the player in the Idle state; listenerTheRecord resets it before the audio URL is
     * requested. The animation starts at once, before preparation completes. Completion and error
     * both stop it and rebind the rows. onError returns false, so the completion listener is also
     * invoked after an error.
     */
    private void playAudio(String url) {
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                position = -1;
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                mInteractAdapter.notifyDataSetChanged();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                mInteractAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Released before unbind. initView creates a new player when the view is rebuilt.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
        badgeView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 reloads the device list; other results are ignored.
        if (resultCode == 666) {
            mPresenter.getDeviceAllInfo();
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo deviceUniqueInfo) {
        isShowPop = false;
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
        }
        mPresenter.getDeviceAllInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }
}
