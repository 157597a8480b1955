/*
 * Wires the recent-plays fragment to its layout: looks up five views by id, casts them and stores
 * them in the fragment's fields. The back arrow and the device-status row get debouncing click
 * listeners that pass the tapped view to onViewClicked, which tells the two apart by id. The
 * device-status row only gets a listener and is not stored in a field.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.altemex.weilaixiaoqi.R;

public class MeRecentFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.me.MeRecentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.iv_device_status = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_device_status, "field 'iv_device_status'"), R.id.iv_device_status, "field 'iv_device_status'");
    target.rlvMeCollectMain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'"), R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    // One local is reused for both views that must be found and also given a click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_empty_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
    target.mXrvRefresh = (XRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'"), R.id.xrv_refresh, "field 'mXrvRefresh'");
    view = (View) finder.findRequiredView(source, R.id.rl_device_status, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the five stored fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_device_status = null;
    target.rlvMeCollectMain = null;
    target.iv_back = null;
    target.tv_empty_content = null;
    target.mXrvRefresh = null;
  }
}
