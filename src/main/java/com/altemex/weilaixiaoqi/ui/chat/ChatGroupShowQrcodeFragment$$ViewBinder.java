/*
 * ButterKnife binder that finds the QR code image and the group name text and assigns them to the
 * fragment's fields; unbind sets both back to null. Neither view gets a click listener.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

/**
 * 自动生成的viewBinder
 */
public class ChatGroupShowQrcodeFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.chat.ChatGroupShowQrcodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_chat_group_show_code, "field 'mIvChatGroupShowCode'");
    target.mIvChatGroupShowCode = finder.castView(view, R.id.iv_chat_group_show_code, "field 'mIvChatGroupShowCode'");
    view = finder.findRequiredView(source, R.id.tv_chat_group_name, "field 'mTvChatGroupName'");
    target.mTvChatGroupName = finder.castView(view, R.id.tv_chat_group_name, "field 'mTvChatGroupName'");
  }

  @Override
  public void unbind(T target) {
    target.mIvChatGroupShowCode = null;
    target.mTvChatGroupName = null;
  }
}
