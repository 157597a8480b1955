/*
 * Binds DeviceStartFragment's layout by id. The start button is stored in mBtnStart, and clicks on
 * both the start button and the help text go through debouncing listeners to the fragment's single
 * onClick, which tells them apart by view id.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class DeviceStartFragment$$ViewBinder<T extends DeviceStartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_already_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = finder.castView(view, R.id.btn_already_start, "field 'mBtnStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBtnStart = null;
  }
}
