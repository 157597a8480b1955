/*
 * Connects MeBabyInfoFragment's view fields to the views in its layout and sends clicks on four of
 * those views to the one onViewClicked handler, which branches on the clicked view's id. bind
 * finds each required view by id, casts it to the field's type and stores it in the fragment.
 * Where a click is handled, the listener goes on the same view just stored. unbind clears the same
 * five fields so the fragment stops holding the views.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class MeBabyInfoFragment$$ViewBinder<T extends MeBabyInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is missing from
   * source, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvMeBabyAdd, "field 'tvMeBabyAdd' and method 'onViewClicked'");
    target.tvMeBabyAdd = finder.castView(view, R.id.tvMeBabyAdd, "field 'tvMeBabyAdd'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgMeBabyTitleEdit, "field 'imgMeBabyTitleEdit' and method 'onViewClicked'");
    target.imgMeBabyTitleEdit = finder.castView(view, R.id.imgMeBabyTitleEdit, "field 'imgMeBabyTitleEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * ButterKnife.unbind in onDestroyView calls this, so the destroyed view hierarchy can be
   * released while the fragment object lives on.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvMeBabyAdd = null;
    target.iv_back = null;
    target.tv_confirm = null;
    target.imgMeBabyTitleEdit = null;
  }
}
