/*
 * Binds the record-reminder fragment's two buttons and two layouts through ButterKnife. Each id is
 * looked up in the source and cast into its field. Both buttons get a listener that passes the
 * clicked view to the same onViewClicked(View), which then picks an action by view id. unbind
 * clears the four fields.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSRecordReminderFragment$$ViewBinder<T extends TTSRecordReminderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_test_enviroment, "field 'mBtnTestEnviroment' and method 'onViewClicked'");
    target.mBtnTestEnviroment = finder.castView(view, R.id.btn_test_enviroment, "field 'mBtnTestEnviroment'");
    // The clicked view is passed on so the single handler can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip_start, "field 'mBtnSkipStart' and method 'onViewClicked'");
    target.mBtnSkipStart = finder.castView(view, R.id.btn_skip_start, "field 'mBtnSkipStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'mLlTips'");
    target.mLlTips = finder.castView(view, R.id.ll_tips, "field 'mLlTips'");
    view = finder.findRequiredView(source, R.id.ll_main_reminder, "field 'mLlMainReminder'");
    target.mLlMainReminder = finder.castView(view, R.id.ll_main_reminder, "field 'mLlMainReminder'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnTestEnviroment = null;
    target.mBtnSkipStart = null;
    target.mLlTips = null;
    target.mLlMainReminder = null;
  }
}
