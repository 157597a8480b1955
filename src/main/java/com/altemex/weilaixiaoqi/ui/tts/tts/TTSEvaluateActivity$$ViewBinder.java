/*
 * Binds the views of TTSEvaluateActivity's layout to its fields and wires the commit button's
 * click to onViewClicked; unbind clears those fields again. Each lookup goes through
 * findRequiredView, so a layout missing any of the ten ids makes bind throw. The description
 * strings only name the field or method in that error message. castView converts the found View to
 * each field's declared type.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSEvaluateActivity$$ViewBinder<T extends TTSEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for every lookup; each castView consumes it before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.rb_evaluate, "field 'mRbEvaluate'");
    target.mRbEvaluate = finder.castView(view, R.id.rb_evaluate, "field 'mRbEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_commit_advice, "field 'mTvCommitAdvice'");
    target.mTvCommitAdvice = finder.castView(view, R.id.tv_commit_advice, "field 'mTvCommitAdvice'");
    view = finder.findRequiredView(source, R.id.et_advice, "field 'mEtAdvice'");
    target.mEtAdvice = finder.castView(view, R.id.et_advice, "field 'mEtAdvice'");
    // This description names both the field and the method because this one view backs the field
    // and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.btn_commit_advice, "field 'mBtnCommitAdvice' and method 'onViewClicked'");
    target.mBtnCommitAdvice = finder.castView(view, R.id.btn_commit_advice, "field 'mBtnCommitAdvice'");
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_layout, "field 'mLlMainLayout'");
    target.mLlMainLayout = finder.castView(view, R.id.ll_main_layout, "field 'mLlMainLayout'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'");
    target.mTvEvaluateContent = finder.castView(view, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'");
    view = finder.findRequiredView(source, R.id.rl_evaluate, "field 'mRlEvaluate'");
    target.mRlEvaluate = finder.castView(view, R.id.rl_evaluate, "field 'mRlEvaluate'");
    view = finder.findRequiredView(source, R.id.ll_evaluate_complete, "field 'mLlEvaluateComplete'");
    target.mLlEvaluateComplete = finder.castView(view, R.id.ll_evaluate_complete, "field 'mLlEvaluateComplete'");
    view = finder.findRequiredView(source, R.id.tfl_evaluate, "field 'mTflEvaluate'");
    target.mTflEvaluate = finder.castView(view, R.id.tfl_evaluate, "field 'mTflEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_tips, "field 'mTvEvaluateTips'");
    target.mTvEvaluateTips = finder.castView(view, R.id.tv_evaluate_tips, "field 'mTvEvaluateTips'");
  }

  @Override
  public void unbind(T target) {
    // All ten fields are nulled so the target no longer holds the views after unbind; the click
    // listener stays set on the button view itself.
    target.mRbEvaluate = null;
    target.mTvCommitAdvice = null;
    target.mEtAdvice = null;
    target.mBtnCommitAdvice = null;
    target.mLlMainLayout = null;
    target.mTvEvaluateContent = null;
    target.mRlEvaluate = null;
    target.mLlEvaluateComplete = null;
    target.mTflEvaluate = null;
    target.mTvEvaluateTips = null;
  }
}
