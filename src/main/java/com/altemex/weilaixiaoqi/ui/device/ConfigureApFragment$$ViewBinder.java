/*
 * Binds the views of the ConfigureApFragment layout to the fragment's fields, and unbinds them by
 * clearing them. The show-password and next buttons get click listeners that route to the
 * fragment's onViewClicked. bind looks each view up by id in the source and casts it to the
 * field's type. unbind sets the same ten fields back to null so the fragment stops holding them.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.SpanTextView;

public class ConfigureApFragment$$ViewBinder<T extends ConfigureApFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to be present in the source; the description string names the
    // field in the error raised when it is missing.
    view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'mTvWifiName'");
    target.mTvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'mTvWifiName'");
    view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'mEtWifiName'");
    target.mEtWifiName = finder.castView(view, R.id.et_wifi_name, "field 'mEtWifiName'");
    view = finder.findRequiredView(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
    target.mRlConfigureSsid = finder.castView(view, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onViewClicked'");
    target.mBtnShowPasswd = finder.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both click targets share onViewClicked, which tells them apart by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
    target.mRlConfigurePassword = finder.castView(view, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'mLlInput'");
    target.mLlInput = finder.castView(view, R.id.ll_input, "field 'mLlInput'");
    view = finder.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnConfigureNext' and method 'onViewClicked'");
    target.mBtnConfigureNext = finder.castView(view, R.id.btn_configure_next, "field 'mBtnConfigureNext'");
    // This listener, like the one above, hands the clicked view to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_ap, "field 'mStvAp'");
    target.mStvAp = finder.castView(view, R.id.stv_ap, "field 'mStvAp'");
  }

  @Override
  public void unbind(T target) {
    // These fields are cleared in the same order bind set them; any field added to bind must also
    // be cleared here.
    target.mTvWifiName = null;
    target.mEtWifiName = null;
    target.mRlConfigureSsid = null;
    target.mTvPassword = null;
    target.mEtPassword = null;
    target.mBtnShowPasswd = null;
    target.mRlConfigurePassword = null;
    target.mLlInput = null;
    target.mBtnConfigureNext = null;
    target.mStvAp = null;
  }
}
