/*
 * ButterKnife view binder for TTSMergeStepOneFragment: bind looks up six required views by id and
 * assigns them to the fragment's fields. These are the progress text, the seek bar used as a
 * progress bar, the merging container, the tips text and two rotating images. No click listeners
 * are attached; the fragment only updates these views from presenter callbacks. unbind nulls all
 * six fields.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class TTSMergeStepOneFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_merge_progress, "field 'mTvMergeProgress'");
    target.mTvMergeProgress = finder.castView(view, R.id.tv_merge_progress, "field 'mTvMergeProgress'");
    view = finder.findRequiredView(source, R.id.pb_tts_merge, "field 'mPbTtsMerge'");
    // castView converts the view to the field's declared type, here a SeekBar.
    target.mPbTtsMerge = finder.castView(view, R.id.pb_tts_merge, "field 'mPbTtsMerge'");
    view = finder.findRequiredView(source, R.id.ll_merge_ing, "field 'mLlMergeIng'");
    target.mLlMergeIng = finder.castView(view, R.id.ll_merge_ing, "field 'mLlMergeIng'");
    view = finder.findRequiredView(source, R.id.tv_merging_tips, "field 'mTvMergingTips'");
    target.mTvMergingTips = finder.castView(view, R.id.tv_merging_tips, "field 'mTvMergingTips'");
    view = finder.findRequiredView(source, R.id.iv_tts_merging_flower_l, "field 'mIvTtsMergingFlowerL'");
    target.mIvTtsMergingFlowerL = finder.castView(view, R.id.iv_tts_merging_flower_l, "field 'mIvTtsMergingFlowerL'");
    view = finder.findRequiredView(source, R.id.iv_tts_merging_flower_s, "field 'mIvTtsMergingFlowerS'");
    target.mIvTtsMergingFlowerS = finder.castView(view, R.id.iv_tts_merging_flower_s, "field 'mIvTtsMergingFlowerS'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields undoes bind once ButterKnife.unbind is called in onDestroyView.
    target.mTvMergeProgress = null;
    target.mPbTtsMerge = null;
    target.mLlMergeIng = null;
    target.mTvMergingTips = null;
    target.mIvTtsMergingFlowerL = null;
    target.mIvTtsMergingFlowerS = null;
  }
}
