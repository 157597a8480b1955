/*
 * Binds the back button, the remove button and the device list of the device-removal screen onto
 * the fragment's fields. Clicks on the back and remove views both go through a debouncing listener
 * to the same onViewClicked method, which tells them apart by view id; the list is only bound.
 * Each lookup fails with the quoted field and method name if its id is missing, and unbind nulls
 * the three fields.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupDeleteDevcieFragment$$ViewBinder<T extends ChatGroupDeleteDevcieFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_add_device, "field 'mRvAddDevice'");
    target.mRvAddDevice = finder.castView(view, R.id.rv_add_device, "field 'mRvAddDevice'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvAddCount = null;
    target.mRvAddDevice = null;
  }
}
