/*
 * Connects four views of the add-device layout to the fragment's single onClick handler, with no
 * fields stored. bind finds each view with findRequiredView, which fails with the quoted
 * description if the id is missing from the layout. It wraps each handler in a
 * DebouncingOnClickListener, so a second tap that arrives before the first is handled is dropped.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class AddDeviceFragment$$ViewBinder<T extends AddDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_fragment_add_device, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlback, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bdsb, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tg, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nothing to clear here, because bind only attaches listeners and stores no view references on
   * the target.
   */
  @Override public void unbind(T target) {
  }
}
