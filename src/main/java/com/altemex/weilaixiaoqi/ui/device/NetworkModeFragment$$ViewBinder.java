/*
 * Binds NetworkModeFragment's next button by id into mBtnNext and forwards its clicks, through a
 * debouncing listener, to the fragment's onClick.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class NetworkModeFragment$$ViewBinder<T extends NetworkModeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_network_mode_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_network_mode_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mBtnNext = null;
  }
}
