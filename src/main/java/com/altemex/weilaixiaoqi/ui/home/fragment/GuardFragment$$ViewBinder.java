package com.altemex.weilaixiaoqi.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.altemex.weilaixiaoqi.R;

public class GuardFragment$$ViewBinder<T extends GuardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pop_devices, "field 'mIvPopDevices'");
    target.mIvPopDevices = finder.castView(view, R.id.iv_pop_devices, "field 'mIvPopDevices'");
    view = finder.findRequiredView(source, R.id.iv_messages, "field 'mIvMessages' and method 'onClick'");
    target.mIvMessages = finder.castView(view, R.id.iv_messages, "field 'mIvMessages'");
    // The debouncing listener ignores further clicks until the current one has been handled, e.g.
    // a quick double tap on the messages icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_container, "field 'mRlContainer'");
    target.mRlContainer = finder.castView(view, R.id.rl_title_container, "field 'mRlContainer'");
    view = finder.findRequiredView(source, R.id.tv_guard_title, "field 'mTvGuardTitle'");
    target.mTvGuardTitle = finder.castView(view, R.id.tv_guard_title, "field 'mTvGuardTitle'");
    view = finder.findRequiredView(source, R.id.ll_no_device, "field 'mLlNoDevice'");
    target.mLlNoDevice = finder.castView(view, R.id.ll_no_device, "field 'mLlNoDevice'");
    view = finder.findRequiredView(source, R.id.ll_no_interact, "field 'mLlNoInteract'");
    target.mLlNoInteract = finder.castView(view, R.id.ll_no_interact, "field 'mLlNoInteract'");
    view = finder.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onClick'");
    target.mRlDevicesList = finder.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_interact_list, "field 'mRvInteractList'");
    target.mRvInteractList = finder.castView(view, R.id.rv_interact_list, "field 'mRvInteractList'");
    view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
    // iv_manage_device has no field. It is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.iv_manage_device, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. After unbind, any callback that touches these views sees
   * null.
   */
  @Override public void unbind(T target) {
    target.mIvPopDevices = null;
    target.mIvMessages = null;
    target.mRlContainer = null;
    target.mTvGuardTitle = null;
    target.mLlNoDevice = null;
    target.mLlNoInteract = null;
    target.mRlDevicesList = null;
    target.mRvInteractList = null;
    target.mXrvRefresh = null;
  }
}
