/*
 * Binds the member-count label, the member container and the member grid of the group-members
 * screen onto the fragment's fields. Each required id is looked up and cast, and the quoted field
 * name goes into the failure message if the id is missing. unbind nulls all three fields so the
 * fragment no longer references the views.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupAllPersonFragment$$ViewBinder<T extends ChatGroupAllPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_count, "field 'mTvGroupCount'");
    target.mTvGroupCount = finder.castView(view, R.id.tv_group_count, "field 'mTvGroupCount'");
    view = finder.findRequiredView(source, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'");
    target.mLlChatGroupPerson = finder.castView(view, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'");
    view = finder.findRequiredView(source, R.id.rv_group_person, "field 'mRvGroupPerson'");
    target.mRvGroupPerson = finder.castView(view, R.id.rv_group_person, "field 'mRvGroupPerson'");
  }

  @Override public void unbind(T target) {
    target.mTvGroupCount = null;
    target.mLlChatGroupPerson = null;
    target.mRvGroupPerson = null;
  }
}
