/*
 * Binds the collect fragment's layout views to its fields and click handlers. bind looks up each
 * id in source through the Finder, casts it and assigns it to the target. It attaches debounced
 * listeners that forward to onViewClicked, and unbind clears the same five fields. bind has to run
 * before the fragment reads those fields.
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

public class MeCollectFragment$$ViewBinder<T extends MeCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.iv_device_status = finder.castView((View) finder.findRequiredView(source, R.id.iv_device_status, "field 'iv_device_status'"), R.id.iv_device_status, "field 'iv_device_status'");
    target.rlvMeCollectMain = finder.castView((View) finder.findRequiredView(source, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'"), R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    View view;
    // iv_back is both a field and a click source, so the looked-up view is kept in a local to cast
    // it and then attach the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // Both listeners hand the clicked view to onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_empty_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
    target.mXrvRefresh = finder.castView((View) finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'"), R.id.xrv_refresh, "field 'mXrvRefresh'");
    ((View) finder.findRequiredView(source, R.id.rl_device_status, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // rl_device_status only gets a listener and has no field, so just the five bound fields are
    // reset.
    target.iv_device_status = null;
    target.rlvMeCollectMain = null;
    target.iv_back = null;
    target.tv_empty_content = null;
    target.mXrvRefresh = null;
  }
}
