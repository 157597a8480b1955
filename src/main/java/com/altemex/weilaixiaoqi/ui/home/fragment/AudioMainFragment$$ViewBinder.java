/*
 * Binds the fragment's views to fields of AudioMainFragment, wires their click handlers, and later
 * clears those fields. bind looks up each id in the given source and casts the view into the
 * matching target field. For clickable ids it also installs a debouncing listener that forwards to
 * the fragment's onClick, its onViewClicked, or both. unbind sets every field that bind filled
 * back to null. bind needs the layout already inflated, and unbind is paired with
 * ButterKnife.unbind in the fragment's onDestroyView.
 */
package com.altemex.weilaixiaoqi.ui.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

/**
 * The type parameter lets one binder fill any subclass of AudioMainFragment, since it only touches
 * fields declared there.
 */
public class AudioMainFragment$$ViewBinder<T extends AudioMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable id, so the same found view receives both the field
    // assignment and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_device_status, "field 'mIvDeviceStatus' and method 'onClick'");
    target.mIvDeviceStatus = finder.castView(view, R.id.iv_device_status, "field 'mIvDeviceStatus'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // let through, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDeviceHead = finder.castView(finder.findRequiredView(source, R.id.iv_device_head, "field 'mIvDeviceHead'"), R.id.iv_device_head, "field 'mIvDeviceHead'");
    target.mTvDeviceName = finder.castView(finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'"), R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceBattery = finder.castView(finder.findRequiredView(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'"), R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    target.gv_category = finder.castView(finder.findRequiredView(source, R.id.gv_category, "field 'gv_category'"), R.id.gv_category, "field 'gv_category'");
    target.lv_album = finder.castView(finder.findRequiredView(source, R.id.lv_album, "field 'lv_album'"), R.id.lv_album, "field 'lv_album'");
    target.sv_story = finder.castView(finder.findRequiredView(source, R.id.sv_story, "field 'sv_story'"), R.id.sv_story, "field 'sv_story'");
    // This one listener calls onClick and then onViewClicked for the same tap; onViewClicked's
    // switch has no case for this id, so only onClick's add-device popup does anything.
    view = finder.findRequiredView(source, R.id.iv_manage_device, "field 'mIvManageDevice', method 'onClick', and method 'onViewClicked'");
    target.mIvManageDevice = finder.castView(view, R.id.iv_manage_device, "field 'mIvManageDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search_bar, "field 'mRlSearchBar' and method 'onViewClicked'");
    target.mRlSearchBar = finder.castView(view, R.id.rl_search_bar, "field 'mRlSearchBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares its onClick branch with iv_device_status, so tapping either opens the player when the
    // device is online.
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'mRlDeviceStatus' and method 'onClick'");
    target.mRlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'mRlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlDeviceBattery = finder.castView(finder.findRequiredView(source, R.id.rl_device_battery, "field 'mRlDeviceBattery'"), R.id.rl_device_battery, "field 'mRlDeviceBattery'");
    target.mRlDeviceName = finder.castView(finder.findRequiredView(source, R.id.rl_device_name, "field 'mRlDeviceName'"), R.id.rl_device_name, "field 'mRlDeviceName'");
    target.mTvAddDevice = finder.castView(finder.findRequiredView(source, R.id.tv_add_device, "field 'mTvAddDevice'"), R.id.tv_add_device, "field 'mTvAddDevice'");
    // Taps here lead to the branch in onClick that disables this view while device info is
    // refetched.
    view = finder.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onClick'");
    target.mRlDevice = finder.castView(view, R.id.rl_device, "field 'mRlDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvManage = finder.castView(finder.findRequiredView(source, R.id.iv_manage, "field 'mIvManage'"), R.id.iv_manage, "field 'mIvManage'");
    target.mFlHeadImg = finder.castView(finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'"), R.id.fl_head_img, "field 'mFlHeadImg'");
    target.mIvDeviceStatusPoint = finder.castView(finder.findRequiredView(source, R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'"), R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'");
    target.rl_device_nobind = finder.castView(finder.findRequiredView(source, R.id.rl_device_nobind, "field 'rl_device_nobind'"), R.id.rl_device_nobind, "field 'rl_device_nobind'");
    target.bannerView = finder.castView(finder.findRequiredView(source, R.id.mz_banner, "field 'bannerView'"), R.id.mz_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.rl_add_device, "field 'mRlAddDevice' and method 'onClick'");
    target.mRlAddDevice = finder.castView(view, R.id.rl_add_device, "field 'mRlAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.mTvDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.tv_device_status, "field 'mTvDeviceStatus'"), R.id.tv_device_status, "field 'mTvDeviceStatus'");
  }

  @Override
  public void unbind(T target) {
    target.mIvDeviceStatus = null;
    target.mIvDeviceHead = null;
    target.mTvDeviceName = null;
    target.mTvDeviceBattery = null;
    target.gv_category = null;
    target.lv_album = null;
    target.sv_story = null;
    target.mIvManageDevice = null;
    target.mRlSearchBar = null;
    target.mRlDeviceStatus = null;
    target.mRlDeviceBattery = null;
    target.mRlDeviceName = null;
    target.mTvAddDevice = null;
    target.mRlDevice = null;
    target.mIvManage = null;
    target.mFlHeadImg = null;
    target.mIvDeviceStatusPoint = null;
    target.rl_device_nobind = null;
    target.bannerView = null;
    target.mRlAddDevice = null;
    target.mEtSearch = null;
    target.mTvDeviceStatus = null;
  }
}
