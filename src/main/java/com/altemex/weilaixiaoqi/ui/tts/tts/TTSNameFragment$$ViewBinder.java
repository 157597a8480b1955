/*
 * Binds the name-entry layout to a TTSNameFragment. It looks up the text field, the confirm button
 * and the counter text by id and stores each in the fragment's matching field. Confirm-button
 * clicks go to the fragment's onViewClicked through ButterKnife's DebouncingOnClickListener, and
 * unbind nulls the same three fields.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSNameFragment$$ViewBinder<T extends TTSNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.et_tts_name, "field 'mEtTtsName'");
    target.mEtTtsName = finder.castView(view, R.id.et_tts_name, "field 'mEtTtsName'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
  }

  @Override public void unbind(T target) {
    target.mEtTtsName = null;
    target.mBtnConfirm = null;
    target.mTvNum = null;
  }
}
