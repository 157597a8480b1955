/*
 * Binds the add-device screen's back icon, add-count label and device list to the fragment's
 * fields. The back icon and the label both forward taps to the fragment's one onViewClicked
 * method, which tells them apart by view id. unbind clears all three fields.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupAddDevcieFragment$$ViewBinder<T extends ChatGroupAddDevcieFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
    // The label is clickable too; debouncing drops rapid repeat taps, so one burst starts one add
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list needs no click binding here; item taps are handled by the adapter listener the
    // fragment sets.
    view = finder.findRequiredView(source, R.id.rv_add_device, "field 'mRvAddDevice'");
    target.mRvAddDevice = finder.castView(view, R.id.rv_add_device, "field 'mRvAddDevice'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvAddCount = null;
    target.mRvAddDevice = null;
  }
}
