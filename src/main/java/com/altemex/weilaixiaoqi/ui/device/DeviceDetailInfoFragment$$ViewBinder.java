/*
 * Connects each view in the DeviceDetailInfoFragment layout to the matching fragment field and
 * sends clicks on five of them to the fragment's single onViewClicked handler. bind finds each id
 * in source through the Finder, casts the view to the field's type, assigns it, and attaches a
 * click listener where a handler is declared. unbind nulls the same 24 fields that bind sets, so
 * the fragment stops holding the view tree. bind has to run once the layout is inflated and before
 * the fragment reads any field, and unbind belongs after the views are torn down.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

/**
 * T is bound to the fragment type so the binder can write its package-visible fields and call
 * onViewClicked directly.
 */
public class DeviceDetailInfoFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.device.DeviceDetailInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. findRequiredView throws rather than returning null when an
    // id is absent from the layout, and the description string names the field and method for that
    // error.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into one dispatch. Each listener
    // passes the clicked view on, so onViewClicked can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here: the head image only displays, and picking a new one starts
    // from iv_choose_pic.
    view = finder.findRequiredView(source, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
    target.mCivMeEditHead = finder.castView(view, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
    view = finder.findRequiredView(source, R.id.iv_choose_pic, "field 'mIvChoosePic' and method 'onViewClicked'");
    target.mIvChoosePic = finder.castView(view, R.id.iv_choose_pic, "field 'mIvChoosePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'");
    target.mFlHeadImg = finder.castView(view, R.id.fl_head_img, "field 'mFlHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    target.mTvDeviceBattery = finder.castView(view, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    view = finder.findRequiredView(source, R.id.iv_device_battery, "field 'iv_device_battery'");
    target.iv_device_battery = finder.castView(view, R.id.iv_device_battery, "field 'iv_device_battery'");
    // The field is typed as a plain View, so the result is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.civ_group_pic, "field 'mCivGroupPic'");
    target.mCivGroupPic = finder.castView(view, R.id.civ_group_pic, "field 'mCivGroupPic'");
    view = finder.findRequiredView(source, R.id.iv_group_pic, "field 'mIvGroupPic'");
    target.mIvGroupPic = finder.castView(view, R.id.iv_group_pic, "field 'mIvGroupPic'");
    view = finder.findRequiredView(source, R.id.rl_group_pic, "field 'mRlGroupPic'");
    target.mRlGroupPic = finder.castView(view, R.id.rl_group_pic, "field 'mRlGroupPic'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'mTvProduct'");
    target.mTvProduct = finder.castView(view, R.id.tv_product, "field 'mTvProduct'");
    view = finder.findRequiredView(source, R.id.rl_product_tag, "field 'mRlProductTag'");
    target.mRlProductTag = finder.castView(view, R.id.rl_product_tag, "field 'mRlProductTag'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'mTvDevice'");
    target.mTvDevice = finder.castView(view, R.id.tv_device, "field 'mTvDevice'");
    view = finder.findRequiredView(source, R.id.rl_device_tag, "field 'mRlDeviceTag'");
    target.mRlDeviceTag = finder.castView(view, R.id.rl_device_tag, "field 'mRlDeviceTag'");
    view = finder.findRequiredView(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'");
    target.mTvFirmwareVersion = finder.castView(view, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.rl_firmware_version, "field 'mRlFirmwareVersion'");
    target.mRlFirmwareVersion = finder.castView(view, R.id.rl_firmware_version, "field 'mRlFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'mTvAppVersion'");
    target.mTvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'mTvAppVersion'");
    view = finder.findRequiredView(source, R.id.rl_app_version, "field 'mRlAppVersion'");
    target.mRlAppVersion = finder.castView(view, R.id.rl_app_version, "field 'mRlAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_sn_version, "field 'mTvSnVersion'");
    target.mTvSnVersion = finder.castView(view, R.id.tv_sn_version, "field 'mTvSnVersion'");
    view = finder.findRequiredView(source, R.id.rl_sn_version, "field 'mRlSnVersion'");
    target.mRlSnVersion = finder.castView(view, R.id.rl_sn_version, "field 'mRlSnVersion'");
    view = finder.findRequiredView(source, R.id.iv_edit_name, "field 'mIvEditName' and method 'onViewClicked'");
    target.mIvEditName = finder.castView(view, R.id.iv_edit_name, "field 'mIvEditName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind_device, "field 'mTvUnbindDevice' and method 'onViewClicked'");
    target.mTvUnbindDevice = finder.castView(view, R.id.tv_unbind_device, "field 'mTvUnbindDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field set in bind; the click listeners on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvConfirm = null;
    target.mCivMeEditHead = null;
    target.mIvChoosePic = null;
    target.mFlHeadImg = null;
    target.mTvDeviceName = null;
    target.mTvDeviceBattery = null;
    target.iv_device_battery = null;
    target.mViewLine = null;
    target.mCivGroupPic = null;
    target.mIvGroupPic = null;
    target.mRlGroupPic = null;
    target.mTvProduct = null;
    target.mRlProductTag = null;
    target.mTvDevice = null;
    target.mRlDeviceTag = null;
    target.mTvFirmwareVersion = null;
    target.mRlFirmwareVersion = null;
    target.mTvAppVersion = null;
    target.mRlAppVersion = null;
    target.mTvSnVersion = null;
    target.mRlSnVersion = null;
    target.mIvEditName = null;
    target.mTvUnbindDevice = null;
  }
}
