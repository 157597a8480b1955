/*
 * ButterKnife binder for FocusActivity. bind stores the fragmentFrameLayout view in its field and
 * sets debouncing click listeners on the two tab views and the back view, each forwarding to
 * target.onClick, which switches on the view id. findRequiredView fails when a view is missing
 * from the layout.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.FragmentFrameLayout;

public class FocusActivity$$ViewBinder<T extends FocusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFragmentFrameLayout = (FragmentFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragmentFrameLayout, "field 'mFragmentFrameLayout'"), R.id.fragmentFrameLayout, "field 'mFragmentFrameLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_wdgz, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gzwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay attached to their views.
    target.mFragmentFrameLayout = null;
  }
}
