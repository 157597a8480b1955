/*
 * Wires the DeviceBindFragment's four code-entry EditTexts and its bind button to the target's
 * fields by view id. Clicks on the button go through a debouncing listener to target.onClick. bind
 * must run before the fragment reads those fields, and unbind sets them all back to null.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class DeviceBindFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.device.DeviceBindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView assigns the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_number_first, "field 'mEtFirst'");
    target.mEtFirst = finder.castView(view, R.id.et_number_first, "field 'mEtFirst'");
    view = finder.findRequiredView(source, R.id.et_number_second, "field 'mEtSecond'");
    target.mEtSecond = finder.castView(view, R.id.et_number_second, "field 'mEtSecond'");
    view = finder.findRequiredView(source, R.id.et_number_third, "field 'mEtThird'");
    target.mEtThird = finder.castView(view, R.id.et_number_third, "field 'mEtThird'");
    view = finder.findRequiredView(source, R.id.et_number_fourth, "field 'mEtFourth'");
    target.mEtFourth = finder.castView(view, R.id.et_number_fourth, "field 'mEtFourth'");
    view = finder.findRequiredView(source, R.id.btn_bind_device, "field 'mBtnBindDevice' and method 'onClick'");
    target.mBtnBindDevice = finder.castView(view, R.id.btn_bind_device, "field 'mBtnBindDevice'");
    // The listener is set on the bind button's view found just above, so a debounced tap calls the
    // fragment's onClick with that button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEtFirst = null;
    target.mEtSecond = null;
    target.mEtThird = null;
    target.mEtFourth = null;
    target.mBtnBindDevice = null;
  }
}
