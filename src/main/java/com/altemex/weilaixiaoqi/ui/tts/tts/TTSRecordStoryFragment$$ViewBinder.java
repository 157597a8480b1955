/*
 * Butter Knife binder for TTSRecordStoryFragment. bind looks up the story pager, the container and
 * the progress bar by id in the source, failing if any of them is missing. It casts each one into
 * the matching field. unbind clears the same three fields so the views can be released.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class TTSRecordStoryFragment$$ViewBinder<T extends TTSRecordStoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.svp_story, "field 'mSvpStory'");
    target.mSvpStory = finder.castView(view, R.id.svp_story, "field 'mSvpStory'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'");
    target.mFlContainer = finder.castView(view, R.id.fl_container, "field 'mFlContainer'");
    view = finder.findRequiredView(source, R.id.npb_top_indicator, "field 'mNpbTopIndicator'");
    target.mNpbTopIndicator = finder.castView(view, R.id.npb_top_indicator, "field 'mNpbTopIndicator'");
  }

  @Override public void unbind(T target) {
    target.mSvpStory = null;
    target.mFlContainer = null;
    target.mNpbTopIndicator = null;
  }
}
