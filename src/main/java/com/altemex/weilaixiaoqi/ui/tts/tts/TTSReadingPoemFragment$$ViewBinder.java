/*
 * Binds the reading-poem fragment's views through ButterKnife. Each id is looked up in the source
 * and cast into the matching target field, and the mic view also gets a click listener that
 * forwards to onViewClicked. unbind clears the same seven fields, so the fragment keeps no view
 * references after its view is gone.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSReadingPoemFragment$$ViewBinder<T extends TTSReadingPoemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the layout has no such id; the quoted text names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest' and method 'onViewClicked'");
    target.mIvStartTest = finder.castView(view, R.id.iv_start_test, "field 'mIvStartTest'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so one tap cannot start and stop recording at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_down_time, "field 'mTvCountDownTime'");
    target.mTvCountDownTime = finder.castView(view, R.id.tv_count_down_time, "field 'mTvCountDownTime'");
    view = finder.findRequiredView(source, R.id.tv_poem_content_first, "field 'mTvPoemContentFirst'");
    target.mTvPoemContentFirst = finder.castView(view, R.id.tv_poem_content_first, "field 'mTvPoemContentFirst'");
    view = finder.findRequiredView(source, R.id.tv_poem_content_two, "field 'mTvPoemContentTwo'");
    target.mTvPoemContentTwo = finder.castView(view, R.id.tv_poem_content_two, "field 'mTvPoemContentTwo'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.alv_wave, "field 'mAlvWave'");
    target.mAlvWave = finder.castView(view, R.id.alv_wave, "field 'mAlvWave'");
    view = finder.findRequiredView(source, R.id.ll_warm_reminder, "field 'mLlWarmReminder'");
    target.mLlWarmReminder = finder.castView(view, R.id.ll_warm_reminder, "field 'mLlWarmReminder'");
  }

  /**
   * Only the fields are cleared here; the click listener stays on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.mIvStartTest = null;
    target.mTvCountDownTime = null;
    target.mTvPoemContentFirst = null;
    target.mTvPoemContentTwo = null;
    target.mTvTips = null;
    target.mAlvWave = null;
    target.mLlWarmReminder = null;
  }
}
