/*
 * Connects GeLingFragment's annotated fields and its click handler to the views of an inflated
 * layout. bind looks up each id through the finder, which fails when a required view is absent. It
 * casts the view to the field's type and stores it on the target. Three views send clicks through
 * a debouncing listener to the target's single onclick, which switches on the view id. unbind
 * later nulls the same nine fields so the fragment no longer holds the views.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class GeLingFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.geling.GeLingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each description string names the field or method, so
    // a missing view produces an error saying which binding failed.
    View view;
    view = finder.findRequiredView(source, R.id.geling_tab, "field 'gelingTab'");
    target.gelingTab = finder.castView(view, R.id.geling_tab, "field 'gelingTab'");
    view = finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'");
    target.imgGLPull = finder.castView(view, R.id.imgGLPull, "field 'imgGLPull'");
    // llGLPull is both stored as a field and given a click listener, so its lookup description
    // names both bindings.
    view = finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onclick'");
    target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.geling_pager, "field 'gelingPager'");
    target.gelingPager = finder.castView(view, R.id.geling_pager, "field 'gelingPager'");
    view = finder.findRequiredView(source, R.id.geling_tab_layout, "field 'gelingTabLayout'");
    target.gelingTabLayout = finder.castView(view, R.id.geling_tab_layout, "field 'gelingTabLayout'");
    view = finder.findRequiredView(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    target.rlvClassificationGrade = finder.castView(view, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    view = finder.findRequiredView(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    target.rlvClassificationVersion = finder.castView(view, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    view = finder.findRequiredView(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    target.rlvClassificationTerm = finder.castView(view, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    view = finder.findRequiredView(source, R.id.llGLClassification, "field 'llGLClassification'");
    target.llGLClassification = finder.castView(view, R.id.llGLClassification, "field 'llGLClassification'");
    // rl_device_status and iv_back get no field; only their click listeners are bound.
    view = finder.findRequiredView(source, R.id.rl_device_status, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.gelingTab = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.gelingPager = null;
    target.gelingTabLayout = null;
    target.rlvClassificationGrade = null;
    target.rlvClassificationVersion = null;
    target.rlvClassificationTerm = null;
    target.llGLClassification = null;
  }
}
