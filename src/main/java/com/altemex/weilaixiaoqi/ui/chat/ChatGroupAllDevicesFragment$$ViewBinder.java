/*
 * Binds the three views of the all-devices screen onto the fragment's fields and clears them
 * again. bind looks up each id in the source view, failing with the quoted field name if an id is
 * absent, and casts the view to the field's type. unbind nulls the same three fields so the
 * fragment stops holding the view tree.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupAllDevicesFragment$$ViewBinder<T extends ChatGroupAllDevicesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'");
    target.mTvGroupDeviceCount = finder.castView(view, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'");
    view = finder.findRequiredView(source, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'");
    target.mLlChatGroupDevice = finder.castView(view, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'");
    view = finder.findRequiredView(source, R.id.rv_group_device, "field 'mRvGroupDevice'");
    target.mRvGroupDevice = finder.castView(view, R.id.rv_group_device, "field 'mRvGroupDevice'");
  }

  @Override public void unbind(T target) {
    target.mTvGroupDeviceCount = null;
    target.mLlChatGroupDevice = null;
    target.mRvGroupDevice = null;
  }
}
