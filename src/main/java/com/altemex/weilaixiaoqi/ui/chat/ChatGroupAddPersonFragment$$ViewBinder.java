/*
 * Binds the add-member screen's number field, delete icon and submit button to the fragment's
 * fields. Taps on the icon and the button are forwarded to the fragment's onViewClicked, which
 * branches on view id. unbind nulls the three fields so the fragment keeps no view references.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupAddPersonFragment$$ViewBinder<T extends ChatGroupAddPersonFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The number field gets no click binding; findRequiredView throws with the quoted description
    // if its id is absent.
    view = finder.findRequiredView(source, R.id.et_person_num, "field 'mEtPersonNum'");
    target.mEtPersonNum = finder.castView(view, R.id.et_person_num, "field 'mEtPersonNum'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    // Debouncing drops quick repeat taps, so a burst on the button makes at most one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPersonNum = null;
    target.mIvDelete = null;
    target.mBtnCreate = null;
  }
}
