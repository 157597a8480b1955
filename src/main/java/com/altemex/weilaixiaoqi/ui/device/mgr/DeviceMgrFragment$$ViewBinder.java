/*
 * Binds the views of the device-management layout to the fields of a DeviceMgrFragment and routes
 * taps to it. bind looks up each view by id in source through the finder, casts it to the field's
 * type and stores it on target. For eleven of those views it also installs a debouncing listener
 * that forwards the tap to target.onViewClicked. unbind clears the same thirty fields, so bind
 * must run before any field is read, and unbind drops the references once the layout is no longer
 * used.
 */
package com.altemex.weilaixiaoqi.ui.device.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

/**
 * Generic on T so the same binder serves DeviceMgrFragment and any subclass of it; fields are
 * assigned directly, so they must be visible to this package, as the fragment declares them.
 */
public class DeviceMgrFragment$$ViewBinder<T extends DeviceMgrFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom once per inflated layout. findRequiredView throws if an id is absent from
   * source, so a layout missing any of these ids fails here instead of leaving a null field for
   * later code. The description strings only feed those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for each view that needs both a field and a click listener, so the lookup
    // happens once and the same instance receives both.
    View view;
    // The listener is set on the found view rather than on the cast field; both refer to the same
    // object.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops taps that arrive while an earlier debounced tap is still
    // being handled on the main thread, so a quick double tap cannot run onViewClicked twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, and onViewClicked tells the rows apart
        // only by view.getId().
        target.onViewClicked(p0);
      }
    });
    // Display-only fields are found and cast in a single expression and get no listener.
    target.mTvGuardTitle = finder.castView(finder.findRequiredView(source, R.id.tv_guard_title, "field 'mTvGuardTitle'"), R.id.tv_guard_title, "field 'mTvGuardTitle'");
    target.mIvPopDevices = finder.castView(finder.findRequiredView(source, R.id.iv_pop_devices, "field 'mIvPopDevices'"), R.id.iv_pop_devices, "field 'mIvPopDevices'");
    view = finder.findRequiredView(source, R.id.rl_title_container, "field 'mRlTitleContainer' and method 'onViewClicked'");
    target.mRlTitleContainer = finder.castView(view, R.id.rl_title_container, "field 'mRlTitleContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCivDeviceAvatar = finder.castView(finder.findRequiredView(source, R.id.civ_device_avatar, "field 'mCivDeviceAvatar'"), R.id.civ_device_avatar, "field 'mCivDeviceAvatar'");
    target.mIvUnfold = finder.castView(finder.findRequiredView(source, R.id.iv_unfold, "field 'mIvUnfold'"), R.id.iv_unfold, "field 'mIvUnfold'");
    target.mIvDeviceBattery = finder.castView(finder.findRequiredView(source, R.id.iv_device_battery, "field 'mIvDeviceBattery'"), R.id.iv_device_battery, "field 'mIvDeviceBattery'");
    target.mTvDeviceBattery = finder.castView(finder.findRequiredView(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'"), R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    target.mLinearLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'"), R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg' and method 'onViewClicked'");
    target.mRlAlarmClockMg = finder.castView(view, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_user_manage, "field 'mRlBindUserManage' and method 'onViewClicked'");
    target.mRlBindUserManage = finder.castView(view, R.id.rl_bind_user_manage, "field 'mRlBindUserManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvShutdown = finder.castView(finder.findRequiredView(source, R.id.iv_shutdown, "field 'mIvShutdown'"), R.id.iv_shutdown, "field 'mIvShutdown'");
    view = finder.findRequiredView(source, R.id.rl_shutdown, "field 'mRlShutdown' and method 'onViewClicked'");
    target.mRlShutdown = finder.castView(view, R.id.rl_shutdown, "field 'mRlShutdown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChildClock = finder.castView(finder.findRequiredView(source, R.id.tv_child_clock, "field 'mTvChildClock'"), R.id.tv_child_clock, "field 'mTvChildClock'");
    view = finder.findRequiredView(source, R.id.rl_child_clock, "field 'mRlChildClock' and method 'onViewClicked'");
    target.mRlChildClock = finder.castView(view, R.id.rl_child_clock, "field 'mRlChildClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDeviceSleep = finder.castView(finder.findRequiredView(source, R.id.tv_device_sleep, "field 'mTvDeviceSleep'"), R.id.tv_device_sleep, "field 'mTvDeviceSleep'");
    target.mTvDeviceSleepTime = finder.castView(finder.findRequiredView(source, R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'"), R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'");
    target.mIvDeviceSleep = finder.castView(finder.findRequiredView(source, R.id.iv_device_sleep, "field 'mIvDeviceSleep'"), R.id.iv_device_sleep, "field 'mIvDeviceSleep'");
    view = finder.findRequiredView(source, R.id.rl_device_sleep, "field 'mRlDeviceSleep' and method 'onViewClicked'");
    target.mRlDeviceSleep = finder.castView(view, R.id.rl_device_sleep, "field 'mRlDeviceSleep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvModifyWifi = finder.castView(finder.findRequiredView(source, R.id.tv_modify_wifi, "field 'mTvModifyWifi'"), R.id.tv_modify_wifi, "field 'mTvModifyWifi'");
    view = finder.findRequiredView(source, R.id.rl_modify_wifi, "field 'mRlModifyWifi' and method 'onViewClicked'");
    target.mRlModifyWifi = finder.castView(view, R.id.rl_modify_wifi, "field 'mRlModifyWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_detail, "field 'mRlDeviceDetail' and method 'onViewClicked'");
    target.mRlDeviceDetail = finder.castView(view, R.id.rl_device_detail, "field 'mRlDeviceDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDeviceName = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'"), R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceOnlineState = finder.castView(finder.findRequiredView(source, R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'"), R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'");
    target.mTvShutdown = finder.castView(finder.findRequiredView(source, R.id.tv_shutdown, "field 'mTvShutdown'"), R.id.tv_shutdown, "field 'mTvShutdown'");
    target.mSvHaveDevice = finder.castView(finder.findRequiredView(source, R.id.sv_have_device, "field 'mSvHaveDevice'"), R.id.sv_have_device, "field 'mSvHaveDevice'");
    // mViewShutDown is declared as a plain View, so the found view is stored without a castView
    // step.
    target.mViewShutDown = finder.findRequiredView(source, R.id.view_shut_down, "field 'mViewShutDown'");
    view = finder.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onViewClicked'");
    target.mRlDevicesList = finder.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-device icon and the back arrow are the only image views that take taps; both go
    // through the same onViewClicked switch as the rows.
    view = finder.findRequiredView(source, R.id.iv_add_device, "field 'mIvAddDevice' and method 'onViewClicked'");
    target.mIvAddDevice = finder.castView(view, R.id.iv_add_device, "field 'mIvAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both this empty-state layout and the scroll view above are always bound; the fragment
    // chooses which one is visible at run time.
    target.mLlHaveNoDevice = finder.castView(finder.findRequiredView(source, R.id.ll_have_no_device, "field 'mLlHaveNoDevice'"), R.id.ll_have_no_device, "field 'mLlHaveNoDevice'");
  }

  /**
   * Only clears the thirty field references set in bind; the click listeners stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    // After this, any fragment method that touches a bound field fails with a
    // NullPointerException, so callbacks must not reach the view code once unbinding has happened.
    target.mIvBack = null;
    target.mTvGuardTitle = null;
    target.mIvPopDevices = null;
    target.mRlTitleContainer = null;
    target.mCivDeviceAvatar = null;
    target.mIvUnfold = null;
    target.mIvDeviceBattery = null;
    target.mTvDeviceBattery = null;
    target.mLinearLayout = null;
    target.mRlAlarmClockMg = null;
    target.mRlBindUserManage = null;
    target.mIvShutdown = null;
    target.mRlShutdown = null;
    target.mTvChildClock = null;
    target.mRlChildClock = null;
    target.mTvDeviceSleep = null;
    target.mTvDeviceSleepTime = null;
    target.mIvDeviceSleep = null;
    target.mRlDeviceSleep = null;
    target.mTvModifyWifi = null;
    target.mRlModifyWifi = null;
    target.mRlDeviceDetail = null;
    target.mTvDeviceName = null;
    target.mTvDeviceOnlineState = null;
    target.mTvShutdown = null;
    target.mSvHaveDevice = null;
    target.mViewShutDown = null;
    target.mRlDevicesList = null;
    target.mIvAddDevice = null;
    target.mLlHaveNoDevice = null;
  }
}
