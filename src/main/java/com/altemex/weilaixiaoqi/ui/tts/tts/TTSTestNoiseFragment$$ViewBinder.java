/*
 * Wires the noise-test fragment's views to its fields and click handler. bind looks up each view
 * by its resource id in source, casts it to the field's declared type and stores it on the target.
 * Four of the views also get a click listener that forwards to the target's onViewClicked, which
 * then switches on the view id. unbind clears every field that bind set. bind must run before the
 * fragment touches any of these fields, or they are still null.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSTestNoiseFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.tts.tts.TTSTestNoiseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source. Each lookup passes a description that
   * ButterKnife puts into the error it raises when the id is missing, so a layout lacking any of
   * these ids fails here at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_test_ing, "field 'mTvTestIng'");
    target.mTvTestIng = finder.castView(view, R.id.tv_test_ing, "field 'mTvTestIng'");
    view = finder.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest'");
    target.mIvStartTest = finder.castView(view, R.id.iv_start_test, "field 'mIvStartTest'");
    view = finder.findRequiredView(source, R.id.rl_test_ing, "field 'mRlTestIng'");
    target.mRlTestIng = finder.castView(view, R.id.rl_test_ing, "field 'mRlTestIng'");
    view = finder.findRequiredView(source, R.id.ll_test_ing, "field 'mLlTestIng'");
    target.mLlTestIng = finder.castView(view, R.id.ll_test_ing, "field 'mLlTestIng'");
    view = finder.findRequiredView(source, R.id.tv_test_failed, "field 'mTvTestFailed'");
    target.mTvTestFailed = finder.castView(view, R.id.tv_test_failed, "field 'mTvTestFailed'");
    view = finder.findRequiredView(source, R.id.ll_test_failed, "field 'mLlTestFailed'");
    target.mLlTestFailed = finder.castView(view, R.id.ll_test_failed, "field 'mLlTestFailed'");
    // This description names both the field and the method because the view serves both, so a
    // missing view reports both uses.
    view = finder.findRequiredView(source, R.id.ll_restart_test, "field 'mLlRestartTest' and method 'onViewClicked'");
    target.mLlRestartTest = finder.castView(view, R.id.ll_restart_test, "field 'mLlRestartTest'");
    // The listener is attached to the found view, and every click calls the same onViewClicked.
    // The debouncing base class drops a click that arrives right after another one, so a quick
    // double tap is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip_start, "field 'mBtnSkipStart' and method 'onViewClicked'");
    target.mBtnSkipStart = finder.castView(view, R.id.btn_skip_start, "field 'mBtnSkipStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_test_ok, "field 'mLlTestOk'");
    target.mLlTestOk = finder.castView(view, R.id.ll_test_ok, "field 'mLlTestOk'");
    view = finder.findRequiredView(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'");
    target.mTvBottomTips = finder.castView(view, R.id.tv_bottom_tips, "field 'mTvBottomTips'");
    view = finder.findRequiredView(source, R.id.ll_bottom_tips, "field 'mLlBottomTips' and method 'onViewClicked'");
    target.mLlBottomTips = finder.castView(view, R.id.ll_bottom_tips, "field 'mLlBottomTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test_ok, "field 'mTvTestOk'");
    target.mTvTestOk = finder.castView(view, R.id.tv_test_ok, "field 'mTvTestOk'");
    view = finder.findRequiredView(source, R.id.iv_voice_test_ok, "field 'mIvVoiceTestOk'");
    target.mIvVoiceTestOk = finder.castView(view, R.id.iv_voice_test_ok, "field 'mIvVoiceTestOk'");
    view = finder.findRequiredView(source, R.id.btn_start_record, "field 'mBtnStartRecord' and method 'onViewClicked'");
    target.mBtnStartRecord = finder.castView(view, R.id.btn_start_record, "field 'mBtnStartRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvTestIng = null;
    target.mIvStartTest = null;
    target.mRlTestIng = null;
    target.mLlTestIng = null;
    target.mTvTestFailed = null;
    target.mLlTestFailed = null;
    target.mLlRestartTest = null;
    target.mBtnSkipStart = null;
    target.mLlTestOk = null;
    target.mTvBottomTips = null;
    target.mLlBottomTips = null;
    target.mTvTestOk = null;
    target.mIvVoiceTestOk = null;
    target.mBtnStartRecord = null;
  }
}
