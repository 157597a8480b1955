/*
 * ButterKnife view binder for TTSMergeStepFailedFragment: it looks up four required views and
 * assigns them to the fragment's fields. Only the restart button gets a debouncing click listener,
 * which calls the fragment's no-argument onViewClicked. unbind nulls all four fields.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSMergeStepFailedFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepFailedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tts_merge_failed, "field 'mIvTtsMergeFailed'");
    target.mIvTtsMergeFailed = finder.castView(view, R.id.iv_tts_merge_failed, "field 'mIvTtsMergeFailed'");
    view = finder.findRequiredView(source, R.id.tv_mergr_failed_tips, "field 'mTvMergrFailedTips'");
    target.mTvMergrFailedTips = finder.castView(view, R.id.tv_mergr_failed_tips, "field 'mTvMergrFailedTips'");
    // The description names the method as well because a click listener is attached to this view.
    view = finder.findRequiredView(source, R.id.btn_restart_merge, "field 'mBtnRestartMerge' and method 'onViewClicked'");
    target.mBtnRestartMerge = finder.castView(view, R.id.btn_restart_merge, "field 'mBtnRestartMerge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because the target method takes no parameter.
        target.onViewClicked();
      }
    });
    // The last view is only bound as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.ll_merge_failed, "field 'mLlMergeFailed'");
    target.mLlMergeFailed = finder.castView(view, R.id.ll_merge_failed, "field 'mLlMergeFailed'");
  }

  @Override
  public void unbind(T target) {
    // Undoes bind; ButterKnife.unbind in the fragment's onDestroyView reaches this.
    target.mIvTtsMergeFailed = null;
    target.mTvMergrFailedTips = null;
    target.mBtnRestartMerge = null;
    target.mLlMergeFailed = null;
  }
}
