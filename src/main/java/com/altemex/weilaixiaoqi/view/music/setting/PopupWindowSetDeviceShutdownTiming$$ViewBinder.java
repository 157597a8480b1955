/*
 * Binds the eight @Bind fields of PopupWindowSetDeviceShutdownTiming, one image view and one text
 * view for each of the 15, 30, 45 and 60 options, and clears them again on unbind.
 */
package com.altemex.weilaixiaoqi.view.music.setting;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.altemex.weilaixiaoqi.R;

public class PopupWindowSetDeviceShutdownTiming$$ViewBinder<T extends com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceShutdownTiming> implements ViewBinder<T> {
  /**
   * Looks up each id in source and casts the view to the field type; findRequiredView throws if
   * the layout lacks an id, so all eight ids must exist in the inflated layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_15, "field 'iv_15'");
    target.iv_15 = finder.castView(view, R.id.iv_15, "field 'iv_15'");
    view = finder.findRequiredView(source, R.id.tv_15, "field 'tv_15'");
    target.tv_15 = finder.castView(view, R.id.tv_15, "field 'tv_15'");
    view = finder.findRequiredView(source, R.id.iv_30, "field 'iv_30'");
    target.iv_30 = finder.castView(view, R.id.iv_30, "field 'iv_30'");
    view = finder.findRequiredView(source, R.id.tv_30, "field 'tv_30'");
    target.tv_30 = finder.castView(view, R.id.tv_30, "field 'tv_30'");
    view = finder.findRequiredView(source, R.id.iv_45, "field 'iv_45'");
    target.iv_45 = finder.castView(view, R.id.iv_45, "field 'iv_45'");
    view = finder.findRequiredView(source, R.id.tv_45, "field 'tv_45'");
    target.tv_45 = finder.castView(view, R.id.tv_45, "field 'tv_45'");
    view = finder.findRequiredView(source, R.id.iv_60, "field 'iv_60'");
    target.iv_60 = finder.castView(view, R.id.iv_60, "field 'iv_60'");
    view = finder.findRequiredView(source, R.id.tv_60, "field 'tv_60'");
    target.tv_60 = finder.castView(view, R.id.tv_60, "field 'tv_60'");
  }

  /**
   * Nulls every field bound above so the target stops holding the views; calling updateView after
   * this throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.iv_15 = null;
    target.tv_15 = null;
    target.iv_30 = null;
    target.tv_30 = null;
    target.iv_45 = null;
    target.tv_45 = null;
    target.iv_60 = null;
    target.tv_60 = null;
  }
}
