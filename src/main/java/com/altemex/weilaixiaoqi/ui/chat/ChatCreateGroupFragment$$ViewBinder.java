/*
 * Binds the create-group fragment's name field, clear icon and create button to its fields. Taps
 * on the icon and the button both go to the fragment's single onViewClicked handler, which
 * switches on the view id. bind needs the inflated layout as its source, and unbind clears the
 * same three fields.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ChatCreateGroupFragment$$ViewBinder<T extends ChatCreateGroupFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'mEtGroupName'");
    target.mEtGroupName = finder.castView(view, R.id.et_group_name, "field 'mEtGroupName'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    // The debouncing listener ignores rapid repeat taps, so a burst of taps on delete or create
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtGroupName = null;
    target.mIvDelete = null;
    target.mBtnCreate = null;
  }
}
