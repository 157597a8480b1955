/*
 * Binds the over-limit tips layout to a TTSOverPersonFragment. The finish button and two tip
 * TextViews are looked up by id and stored in the fragment's fields. Finish-button clicks go to
 * the fragment's onViewClicked through ButterKnife's DebouncingOnClickListener, and unbind nulls
 * all three fields.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSOverPersonFragment$$ViewBinder<T extends TTSOverPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listener captures target, so it still calls onViewClicked on the bound fragment after
    // unbind clears the field.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ctts_tips, "field 'mTvCttsTips'");
    target.mTvCttsTips = finder.castView(view, R.id.tv_ctts_tips, "field 'mTvCttsTips'");
    view = finder.findRequiredView(source, R.id.tv_detail_tips, "field 'mTvDetailTips'");
    target.mTvDetailTips = finder.castView(view, R.id.tv_detail_tips, "field 'mTvDetailTips'");
  }

  @Override public void unbind(T target) {
    target.mBtnFinish = null;
    target.mTvCttsTips = null;
    target.mTvDetailTips = null;
  }
}
