/*
 * Binds six views of the network-configuration layout to the fragment's fields, casting each to
 * its field type with castView. The two text views also get a debounced click listener that
 * forwards to onViewClicked. findRequiredView fails with the quoted description when an id is
 * missing. unbind nulls every bound field so the fragment keeps no view references after its views
 * are released.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ConfigNetMainFragment$$ViewBinder<T extends ConfigNetMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_use_wifi, "field 'mRbUseWifi'");
    target.mRbUseWifi = finder.castView(view, R.id.rb_use_wifi, "field 'mRbUseWifi'");
    view = finder.findRequiredView(source, R.id.rb_use_ap, "field 'mRbUseAp'");
    target.mRbUseAp = finder.castView(view, R.id.rb_use_ap, "field 'mRbUseAp'");
    view = finder.findRequiredView(source, R.id.fl_config_net, "field 'mFlConfigNet'");
    target.mFlConfigNet = finder.castView(view, R.id.fl_config_net, "field 'mFlConfigNet'");
    view = finder.findRequiredView(source, R.id.rg_switch_mode, "field 'mRgSwitchMode'");
    target.mRgSwitchMode = finder.castView(view, R.id.rg_switch_mode, "field 'mRgSwitchMode'");
    view = finder.findRequiredView(source, R.id.tv_configure_wifi, "field 'mTvConfigureWifi' and method 'onViewClicked'");
    target.mTvConfigureWifi = finder.castView(view, R.id.tv_configure_wifi, "field 'mTvConfigureWifi'");
    // The listener goes on the same view just cast into mTvConfigureWifi, so this view is both a
    // field and a click source.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp' and method 'onViewClicked'");
    target.mTvConfigureNetworkHelp = finder.castView(view, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp'");
    // Both text views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Mirrors the six assignments in bind. A field added there must also be cleared here.
    target.mRbUseWifi = null;
    target.mRbUseAp = null;
    target.mFlConfigNet = null;
    target.mRgSwitchMode = null;
    target.mTvConfigureWifi = null;
    target.mTvConfigureNetworkHelp = null;
  }
}
