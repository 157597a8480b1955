/*
 * Shows the device the app currently controls and lets the user change its settings or switch to
 * another device. A presenter built on the main handler runs the queries and answers through the
 * DeviceMgrView callbacks. Feature callbacks show or hide the shutdown and child-lock rows, and
 * value callbacks open bottom popups whose confirm sends the new value back to the presenter. A
 * device-list result either refreshes the screen or opens the device picker, depending on
 * isShowPop, and onSelected, fired by the picker, saves the chosen device and reloads. Each
 * onResume queries features and device info again.
 */
package com.altemex.weilaixiaoqi.ui.device.mgr;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.presenter.device.DeviceMgrContract;
import com.altemex.weilaixiaoqi.presenter.device.DeviceMgrPresenter;
import com.altemex.weilaixiaoqi.ui.alarm.AlarmMainFragment;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.device.DeviceDetailInfoFragment;
import com.altemex.weilaixiaoqi.ui.device.DeviceStartFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.me.BindUserMgrFragment;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.music.OnBtnClickListener;
import com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceKidLock;
import com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceSleepTime;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowManageDevice;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowManageGuard;

public class DeviceMgrFragment extends
        AppBaseFragment<DeviceMgrContract.DeviceMgrView, DeviceMgrContract.IDeviceMgrPresenter>
        implements DeviceMgrContract.DeviceMgrView, PopupWindowManageDevice.OnDeviceSelectedListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled by the generated ViewBinder and set back to null on unbind; package-private so the
     * binder can assign them.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_guard_title)
    TextView mTvGuardTitle;
    @Bind(R.id.iv_pop_devices)
    ImageView mIvPopDevices;
    @Bind(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @Bind(R.id.civ_device_avatar)
    ImageView mCivDeviceAvatar;
    @Bind(R.id.iv_unfold)
    ImageView mIvUnfold;
    @Bind(R.id.iv_device_battery)
    ImageView mIvDeviceBattery;
    @Bind(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @Bind(R.id.rl_alarm_clock_mg)
    RelativeLayout mRlAlarmClockMg;
    @Bind(R.id.rl_bind_user_manage)
    RelativeLayout mRlBindUserManage;
    @Bind(R.id.iv_shutdown)
    ImageView mIvShutdown;
    @Bind(R.id.rl_shutdown)
    RelativeLayout mRlShutdown;
    @Bind(R.id.tv_child_clock)
    TextView mTvChildClock;
    @Bind(R.id.rl_child_clock)
    RelativeLayout mRlChildClock;
    @Bind(R.id.tv_device_sleep)
    TextView mTvDeviceSleep;
    @Bind(R.id.tv_device_sleep_time)
    TextView mTvDeviceSleepTime;
    @Bind(R.id.iv_device_sleep)
    ImageView mIvDeviceSleep;
    @Bind(R.id.rl_device_sleep)
    RelativeLayout mRlDeviceSleep;
    @Bind(R.id.tv_modify_wifi)
    TextView mTvModifyWifi;
    @Bind(R.id.rl_modify_wifi)
    RelativeLayout mRlModifyWifi;
    @Bind(R.id.rl_device_detail)
    RelativeLayout mRlDeviceDetail;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.tv_device_online_state)
    TextView mTvDeviceOnlineState;
    @Bind(R.id.tv_shutdown)
    TextView mTvShutdown;
    @Bind(R.id.sv_have_device)
    ScrollView mSvHaveDevice;
    @Bind(R.id.view_shut_down)
    View mViewShutDown;
    @Bind(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @Bind(R.id.iv_add_device)
    ImageView mIvAddDevice;
    @Bind(R.id.ll_have_no_device)
    LinearLayout mLlHaveNoDevice;

    /**
     * Refers to the most recent sleep-time popup; each tap on the sleep row builds a new one.
     */
    private PopupWindowSetDeviceSleepTime popupWindowSetDeviceSleepTime;
    private PopupWindowSetDeviceShutdownTiming popupWindowSetDeviceShutdownTime;
    /**
     * Device picker, rebuilt on every showDeviceListPop call; its dismiss listener restores the
     * window alpha and re-enables the list row.
     */
    private PopupWindowManageDevice mManageDevicePopup;
    /**
     * Set by a tap on the device-list row and cleared by onSelected, showDeviceData or an empty
     * result. While it is true, showDeviceInfo(DeviceAllInfo) opens the picker instead of
     * refreshing the screen.
     */
    private boolean isShowPop = false;
    /**
     * Controlled device cached from KarApplication: set in initData, replaced in onSelected, and
     * null when no device is controlled.
     */
    private DeviceInfo deviceinfo;

    @Override
    public DeviceMgrContract.IDeviceMgrPresenter initPresenter() {
        return new DeviceMgrPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read once here; later changes to the controlled device reach this field only through
        // onSelected.
        deviceinfo = KarApplication.getInstance().getControlledDevice();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent on every resume. The device-info answer arrives at
        // showDeviceInfo(DeviceAllInfo), which refreshes sleep and shutdown text unless a picker
        // request is pending.
        mPresenter.queryDeviceFeature();
        mPresenter.getDeviceInfo();
        // Reads the application's controlled device again instead of the cached field, so the
        // avatar follows a change made while this screen was paused.
        if (KarApplication.getInstance().getControlledDevice() != null) {
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The layout draws its own title row with back arrow and device name, so the base toolbar
        // is hidden.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
        // Without a controlled device the layout keeps its inflated visibility until a presenter
        // callback shows the device view or the empty view.
        if (deviceinfo != null) {
            showDeviceInfo(deviceinfo);
        }
    }

    private void initView() {
        // Stays hidden until showDeviceData or showShutdownRemainTime has a value to put in it.
        mTvShutdown.setVisibility(View.GONE);
    }

    public static DeviceMgrFragment newInstance(String param1, String param2) {
        DeviceMgrFragment fragment = new DeviceMgrFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_mgr;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @OnClick({R.id.iv_add_device, R.id.iv_back, R.id.rl_bind_user_manage, R.id.rl_shutdown, R.id
            .rl_child_clock, R.id.rl_device_detail, R.id.rl_device_sleep, R.id.rl_modify_wifi, R.id
            .rl_alarm_clock_mg, R.id.rl_devices_list, R.id.rl_title_container})
    public void onViewClicked(View view) {
        // Rows are told apart only by view id; an id listed in @OnClick without a case here does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_bind_user_manage:
                ActivityUtils.startActivity(this, BindUserMgrFragment.class);
                break;
            // Setting rows first ask the presenter for the current value; the matching callback
            // (showShutdownTime, showChildLockStatus, showSleepTimeView) then opens the popup
            // prefilled with it.
            case R.id.rl_shutdown:
                mPresenter.getShutDownTime();
                break;
            case R.id.rl_child_clock:
                mPresenter.getChildLockStatus();
                break;
            case R.id.rl_device_sleep:
                mPresenter.getSleepTime();
                break;
            case R.id.rl_modify_wifi:
                //jump to WIFI page
                ActivityUtils.startActivity(this, DeviceStartFragment.class);
                break;
            // Request code 667 brings the result back to onActivityResult, where result code 668
            // finishes the host activity.
            case R.id.rl_device_detail:
                ActivityUtils.startActivity(this, DeviceDetailInfoFragment.class, null,
                        667);
                break;
            case R.id.rl_devices_list:
                // Kept disabled while the list is loading and while the popup is open, so repeated
                // taps cannot stack popups. The popup's dismiss listener, or a failed or empty
                // load, enables it again.
                mRlDevicesList.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceInfo();
                break;
            case R.id.rl_alarm_clock_mg:
                ActivityUtils.startActivity(this, AlarmMainFragment.class);
                break;
            case R.id.iv_add_device:
                // The same 667 code is passed to the add-device page in the bundle under
                // REQUEST_CODE.
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundle);
                break;

        }
    }

    /**
     * 设置设备的休眠时间
     */
    private void showSetDeviceSleepTimePop(int sleepTime) {
        // A fresh popup is built on each request and prefilled with sleepTime. Confirm forwards
        // the chosen value to the presenter, and onSetSleepTimeSucceed later writes it into the
        // row. Cancel changes nothing.
        popupWindowSetDeviceSleepTime = new PopupWindowSetDeviceSleepTime(mAppContext, new
                OnBtnClickListener<Integer>() {
                    @Override
                    public void onConfirm(Integer value) {
                        mPresenter.setSleepTime(value);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, sleepTime);
        // Focusable so the popup receives key events such as back while it is shown.
        popupWindowSetDeviceSleepTime.setFocusable(true);
        popupWindowSetDeviceSleepTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The anchor row only supplies the window; the gravity places the popup at the bottom
        // centre of that window with no offset.
        popupWindowSetDeviceSleepTime.showAtLocation(mRlDeviceSleep, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceSleepTime.update();
    }

    /**
     * 设置设备的关机时间
     */
    private void showDeviceShutDownTimePop(int shutdownTime) {
        // Same pattern as the sleep popup, prefilled with shutdownTime; a failed set arrives at
        // onSetShutDownTimeFailed and is shown as a toast.
        popupWindowSetDeviceShutdownTime = new PopupWindowSetDeviceShutdownTiming(mAppContext, new
                OnBtnClickListener<Integer>() {
                    @Override
                    public void onConfirm(Integer value) {
                        mPresenter.setShutDownTime(value);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, shutdownTime);
        popupWindowSetDeviceShutdownTime.setFocusable(true);
        popupWindowSetDeviceShutdownTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceShutdownTime.showAtLocation(mRlShutdown, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceShutdownTime.update();
    }

    /**
     * 设置儿童锁的显示
     */
    private void showChildLockPop(int lockStatus) {
        // Kept only in a local, unlike the other two popups. Confirm sends the chosen status, and
        // onChildLockStatusSucceed or onChildLockStatusFailed reports the outcome.
        PopupWindowSetDeviceKidLock popupWindowSetDeviceKidLock = new
                PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {
                    @Override
                    public void onConfirm(Integer value) {
                        mPresenter.setChildLockStatus(value);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, lockStatus);
        popupWindowSetDeviceKidLock.setFocusable(true);
        popupWindowSetDeviceKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceKidLock.showAtLocation(mRlChildClock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceKidLock.update();
    }

    /**
     * Switches to the device view before filling it, so the empty-state layout does not stay up
     * once a device is known. The generated name goes into both the title bar and the detail row.
     */
    private void showDeviceInfo(DeviceInfo deviceInfo) {
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
        showHeadImg(deviceInfo.getAvatarURL());
        String device_name = DeviceMgrUtils.createDeviceName(deviceInfo, getActivity());
        mTvGuardTitle.setText(device_name);
        mTvDeviceName.setText(device_name);
        showDeviceBattery(deviceInfo);
        showDeviceOnlineStatus(deviceInfo);
    }

    /**
     * 设置电池状态
     */
    private void showDeviceBattery(DeviceInfo info) {
        // A battery value of exactly "-1%" selects the charging case, with the charging label and
        // an animated icon. getBatPer must not return null here.
        if (info.getBatPer().equals("-1%")) {
            mTvDeviceBattery.setText(R.string.device_batter_charge_ing);
            AnimationDrawable animationDrawable;
            mIvDeviceBattery.setImageResource(R.drawable.batter_animation);
            // The cast holds only because batter_animation is an animation-list drawable; start is
            // required because an AnimationDrawable does not run on its own.
            animationDrawable = (AnimationDrawable) mIvDeviceBattery.getDrawable();
            animationDrawable.start();
        } else {
            // The icon comes from the cached deviceinfo while the label uses info; both callers
            // pass deviceinfo, so the two agree. For example, "80%" gives the battery label text
            // followed by "80%".
            mIvDeviceBattery.setImageResource(Utils.getBattery(deviceinfo.getBatPer()));
            mTvDeviceBattery.setText(getString(R.string.device_battery) + info.getBatPer());
        }
    }

    /**
     * 设置设备的在线状态
     */
    private void showDeviceOnlineStatus(DeviceInfo info) {
        // Only 1 counts as online; any other value shows offline.
        if (info.getOnline() == 1) {
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_online));
        } else {
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_offline));
        }
    }

    @Override
    public void showDeviceInfo(DeviceAllInfo deviceInfo) {
        // Both lists must be non-empty. getDetailInfos is used without a null check, so it must
        // not return null when base infos are present.
        if (deviceInfo.getBaseInfos() != null && deviceInfo.getBaseInfos().size() != 0 && deviceInfo
                .getDetailInfos().size() != 0) {
            //初始化弹框的数据
            if (isShowPop) {
                // Picker path: the list in deviceInfo feeds the popup, and the sleep and shutdown
                // fields are not refreshed.
                showDeviceListPop(deviceInfo);
            } else {
                showDeviceData(deviceInfo);
            }
            mLlHaveNoDevice.setVisibility(View.GONE);
            mSvHaveDevice.setVisibility(View.VISIBLE);
        } else if (isShowPop) {
            isShowPop = false;
            mRlDevicesList.setEnabled(true);
        }
    }

    /**
     * Clearing the flag first means later results also take this path. The stored udid picks a
     * unique-info entry, that entry's own udid keys the base and detail lookups, and all three are
     * saved as the controlled device.
     */
    private void showDeviceData(DeviceAllInfo deviceInfo) {
        isShowPop = false;
        String bindDeviceUdid = SharedPreferencesHelper.getDeviceUdid(getContext()
                .getApplicationContext());
        DeviceUniqueInfo controlledDeviceUniqueInfo = DeviceMgrUtils.getControlledDeviceUnique
                (bindDeviceUdid, deviceInfo);
        String controlledDeviceUdid = controlledDeviceUniqueInfo.getUdid();
        DeviceBaseInfo controlledDeviceSimpleInfo = DeviceMgrUtils.getControlledDeviceSimple
                (controlledDeviceUdid, deviceInfo);
        DeviceDetailInfo controlledDeviceDetailInfo = DeviceMgrUtils.getControlledDeviceDetail
                (controlledDeviceUdid, deviceInfo);
        DeviceMgrUtils.saveControlledDevice(controlledDeviceUniqueInfo,
                controlledDeviceSimpleInfo, controlledDeviceDetailInfo);

        mTvShutdown.setVisibility(View.VISIBLE);
        // Both values are shown with the minutes string appended; for example, a sleepIdleTime of
        // 30 displays as 30 followed by that string.
        mTvDeviceSleepTime.setText(controlledDeviceSimpleInfo.getSleepIdleTime() + getString(R
                .string.minutes));
        mTvShutdown.setText(controlledDeviceSimpleInfo.getShutdownTime() + getString(R.string
                .minutes));
    }

    @Override
    public void showDeviceInfoFailed() {

    }

    @Override
    public void showShutDownFeature() {
        // Divider and row are toggled together, so no stray separator is left when the feature is
        // absent.
        mViewShutDown.setVisibility(View.VISIBLE);
        mRlShutdown.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoShutDownFeature() {
        mViewShutDown.setVisibility(View.GONE);
        mRlShutdown.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockFeature() {
        mRlChildClock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoChildLockFeature() {
        mRlChildClock.setVisibility(View.GONE);
    }

    @Override
    public void showShutdownTime(int shutdownTime) {
        showDeviceShutDownTimePop(shutdownTime);
    }

    @Override
    public void showShutdownRemainTime(long remainTime) {
        mTvShutdown.setVisibility(View.VISIBLE);
        // The value is shown as given, with the minutes string appended: 15 displays as 15
        // followed by that string.
        mTvShutdown.setText(remainTime + getString(R.string.minutes));
    }

    @Override
    public void onSetShutDownTimeFailed(String desc) {
        Toaster.showShortToast(getActivity(), desc);
    }

    @Override
    public void showNoneDeviceView() {
        // No devices at all: a pending picker request is released as in the empty branch of
        // showDeviceInfo, then the empty-state layout replaces the device view.
        if (isShowPop) {
            isShowPop = false;
            mRlDevicesList.setEnabled(true);
        }
        mLlHaveNoDevice.setVisibility(View.VISIBLE);
        mSvHaveDevice.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockStatus(int lockStatus) {
        showChildLockPop(lockStatus);
    }

    /**
     * 设置儿童锁状态成功
     *
     * @param status 状态值标记
     */
    @Override
    public void onChildLockStatusSucceed(int status) {
        // Status 1 shows the unlock message; any other value shows the lock message.
        Toaster.showShortToast(getActivity(), status != 1 ? R.string.device_lock : R.string
                .device_unlock);
    }

    @Override
    public void onChildLockStatusFailed(String desc) {
        Toaster.showShortToast(getActivity(), desc);
    }

    @Override
    public void showSleepTimeView(int sleepTime) {
        showSetDeviceSleepTimePop(sleepTime);
    }

    @Override
    public void onSetSleepTimeSucceed(int sleepTime) {
        mTvDeviceSleepTime.setText(sleepTime + getString(R.string.minutes));
    }

    @Override
    public void onSetSleepTimeFailed(String desc) {
        Toaster.showShortToast(getActivity(), desc);
    }

    /**
     * 显示通用属性的头像
     */
    private void showHeadImg(String url) {
        // Circle-cropped avatar, with the same default device icon as placeholder while loading
        // and on error.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Loading through the application's base context ties the request to the application
        // lifecycle rather than this fragment's, so stopping the fragment does not cancel it.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(url)
                .apply(options)
                .into(mCivDeviceAvatar);
    }

    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo baseInfo,
                           DeviceDetailInfo deviceDetailInfo) {
        // The title updates at once from the picker's detail info, before the reload below
        // completes.
        String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        mTvGuardTitle.setText(deviceName);

        // Order matters: the device is saved and its udid and appkey persisted before deviceinfo
        // is re-read and getDeviceInfo runs. That way showDeviceData resolves the newly chosen
        // device from the stored udid.
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, baseInfo, deviceDetailInfo);
        SharedPreferencesHelper.setDeviceUdid(getActivity(), deviceUniqueInfo.getUdid());
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), deviceUniqueInfo.getdAppkey());
        deviceinfo = KarApplication.getInstance().getControlledDevice();
        // Cleared before the request so its result refreshes the screen instead of reopening the
        // picker.
        isShowPop = false;
        mPresenter.getDeviceInfo();
        if (deviceinfo != null) {
            showDeviceInfo(deviceinfo);
        }
        // Queried again so the shutdown and child-lock rows match the newly chosen device.
        mPresenter.queryDeviceFeature();
    }

    /**
     * 展示设备列表弹框
     */
    private void showDeviceListPop(DeviceAllInfo deviceInfo) {

        // A PopupWindowManageGuard held through the PopupWindowManageDevice type; a pick is
        // reported to this fragment's onSelected.
        mManageDevicePopup = new PopupWindowManageGuard(this.getActivity(), deviceInfo, this);
        mManageDevicePopup.setFocusable(true);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 70% while the picker is open; the dismiss listener
        // sets the alpha back to 1.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);
        View contentView = mManageDevicePopup.getContentView();
        // measure(0, 0) passes unspecified size specs, giving the content's natural width before
        // it has been laid out.
        contentView.measure(0, 0);
        // The picker is shown only on API 19 and above. The x offset centres it under the row: a
        // 400 px row and a 300 px popup give 400/2 - 300/2 = 50.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上版本适配
            mManageDevicePopup.showAsDropDown(mRlDevicesList, mRlDevicesList.getWidth()
                    / 2 - contentView.getMeasuredWidth() / 2, 0);
        }
        mManageDevicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, with or without a pick, re-enables the row that onViewClicked
                // disabled.
                mRlDevicesList.setEnabled(true);
                final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        mManageDevicePopup.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 668 closes the host activity whatever the request code was.
        if (resultCode == 668) {
            getActivity().finish();
        }
    }
}
