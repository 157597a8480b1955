/*
 * Binds the alarm-tag page's four views by id to AlarmTagFragment's fields. The back, complete and
 * delete views also get click listeners that all call target.onViewClicked, which tells them apart
 * by view id. unbind only clears the four fields and leaves the listeners on the views.
 */
package com.altemex.weilaixiaoqi.ui.alarm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class AlarmTagFragment$$ViewBinder<T extends AlarmTagFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, if the inflated layout lacks this
    // id, so every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // processed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tag field gets no listener here; the fragment watches its text itself.
    view = finder.findRequiredView(source, R.id.et_tag_name, "field 'mEtTagName'");
    target.mEtTagName = finder.castView(view, R.id.et_tag_name, "field 'mEtTagName'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvComplete = null;
    target.mEtTagName = null;
    target.mIvDelete = null;
  }
}
