/*
 * Connects the views of TTSPlayerListFragment's layout to its fields and its click handler. bind
 * looks up each required view by id from the source and casts it into the matching field. It then
 * attaches click listeners that send taps on iv_back, iv_edit, tv_complete and ll_tts_tag to
 * onViewClicked. unbind sets the same nine fields back to null.
 */
package com.altemex.weilaixiaoqi.ui.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSPlayerListFragment$$ViewBinder<T extends TTSPlayerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from the inflated layout, so every id here
    // must exist in activity_tts_player_list; the quoted text names the field in that error.
    target.mTvRecordTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_record_tag, "field 'mTvRecordTag'"), R.id.tv_record_tag, "field 'mTvRecordTag'");
    target.mRbGirl = finder.castView((View) finder.findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'"), R.id.rb_girl, "field 'mRbGirl'");
    target.mRbBoy = finder.castView((View) finder.findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'"), R.id.rb_boy, "field 'mRbBoy'");
    target.mNrgInfo = finder.castView((View) finder.findRequiredView(source, R.id.nrg_info, "field 'mNrgInfo'"), R.id.nrg_info, "field 'mNrgInfo'");
    target.mLvTtsModelList = finder.castView((View) finder.findRequiredView(source, R.id.lvTtsModelList, "field 'mLvTtsModelList'"), R.id.lvTtsModelList, "field 'mLvTtsModelList'");
    target.mTvCreateAlready = finder.castView((View) finder.findRequiredView(source, R.id.tv_create_already, "field 'mTvCreateAlready'"), R.id.tv_create_already, "field 'mTvCreateAlready'");
    // One local variable is reused for the four clickable ids: each view is looked up once, stored
    // in a field if it has one, and then given its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = finder.castView(view, R.id.iv_edit, "field 'mIvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_tts_tag only gets a listener and no field, so the fragment reaches it only through the
    // view passed to onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.ll_tts_tag, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvRecordTag = null;
    target.mRbGirl = null;
    target.mRbBoy = null;
    target.mNrgInfo = null;
    target.mLvTtsModelList = null;
    target.mTvCreateAlready = null;
    target.mIvBack = null;
    target.mIvEdit = null;
    target.mTvComplete = null;
  }
}
