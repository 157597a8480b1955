/*
 * ButterKnife view binder for TTSHeadsetRecordTestFragment: bind looks up four required views by
 * id in the layout source and assigns them to the fragment's fields. Both the record button and
 * the bottom tips bar get a debouncing click listener that calls the fragment's single
 * onViewClicked(View), and unbind clears every field so views are not held after teardown.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class TTSHeadsetRecordTestFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.tts.tts.TTSHeadsetRecordTestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the description string is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'mIvStartRecord' and method 'onViewClicked'");
    target.mIvStartRecord = finder.castView(view, R.id.iv_start_record, "field 'mIvStartRecord'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell the record button from the
        // tips bar by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_tips, "field 'mLlBottomTips' and method 'onViewClicked'");
    target.mLlBottomTips = finder.castView(view, R.id.ll_bottom_tips, "field 'mLlBottomTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last two views are only held as fields and get no listener.
    view = finder.findRequiredView(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'");
    target.mTvBottomTips = finder.castView(view, R.id.tv_bottom_tips, "field 'mTvBottomTips'");
    view = finder.findRequiredView(source, R.id.ll_headset, "field 'mLlHeadset'");
    target.mLlHeadset = finder.castView(view, R.id.ll_headset, "field 'mLlHeadset'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field undoes bind; the fragment's onDestroyView triggers this through
    // ButterKnife.unbind.
    target.mIvStartRecord = null;
    target.mLlBottomTips = null;
    target.mTvBottomTips = null;
    target.mLlHeadset = null;
  }
}
