/*
 * Fills the list-row holder's fields from a row view. Each of the seven ids is looked up as a
 * required view and, apart from left_menu, cast to its field's type. mLeftMenu is stored as a
 * plain View, matching its declared type. unbind nulls all seven fields. No click listeners are
 * set here, because the adapter attaches them each time a row is bound.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class MeBabyInfoFragment$SimpleViewHolder$$ViewBinder<T extends MeBabyInfoFragment.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs once per holder from the SimpleViewHolder constructor. A row layout missing any of
   * these ids therefore fails when the holder is created, not when a row is bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeItemLayout'");
    target.mSwipeItemLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeItemLayout'");
    view = finder.findRequiredView(source, R.id.left_menu, "field 'mLeftMenu'");
    target.mLeftMenu = view;
    view = finder.findRequiredView(source, R.id.tvMeBabyInfoName, "field 'tvMeBabyInfoName'");
    target.tvMeBabyInfoName = finder.castView(view, R.id.tvMeBabyInfoName, "field 'tvMeBabyInfoName'");
    view = finder.findRequiredView(source, R.id.imgMeBabyDelete, "field 'imgMeBabyDelete'");
    target.imgMeBabyDelete = finder.castView(view, R.id.imgMeBabyDelete, "field 'imgMeBabyDelete'");
    view = finder.findRequiredView(source, R.id.tvMeBabyItemAge, "field 'tvMeBabyItemAge'");
    target.tvMeBabyItemAge = finder.castView(view, R.id.tvMeBabyItemAge, "field 'tvMeBabyItemAge'");
    view = finder.findRequiredView(source, R.id.tvMeBabyItemName, "field 'tvMeBabyItemName'");
    target.tvMeBabyItemName = finder.castView(view, R.id.tvMeBabyItemName, "field 'tvMeBabyItemName'");
    view = finder.findRequiredView(source, R.id.tvMeBabyItemTag, "field 'tvMeBabyItemTag'");
    target.tvMeBabyItemTag = finder.castView(view, R.id.tvMeBabyItemTag, "field 'tvMeBabyItemTag'");
  }

  @Override public void unbind(T target) {
    target.mSwipeItemLayout = null;
    target.mLeftMenu = null;
    target.tvMeBabyInfoName = null;
    target.imgMeBabyDelete = null;
    target.tvMeBabyItemAge = null;
    target.tvMeBabyItemName = null;
    target.tvMeBabyItemTag = null;
  }
}
