/*
 * Wires the edit fragment's layout to its fields and click handling. bind looks up each required
 * view by id in source, casts it into the matching target field, and gives six of the views a
 * debouncing listener that sends every click to target.onViewClicked. unbind later clears the
 * twelve fields that bind assigned. bind must run before the fragment reads any of these fields.
 * If a required id is missing from the layout, findRequiredView throws instead of leaving the
 * field null.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class MeBabyInfoEditFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.me.MeBabyInfoEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message when the view is missing. The one view
    // object is both stored in the field and given the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio buttons and their group are only stored here. Their check changes are handled
    // by the listener the fragment installs itself.
    target.mRbBoy = finder.castView((View) finder.findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'"), R.id.rb_boy, "field 'mRbBoy'");
    target.mRbGirl = finder.castView((View) finder.findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'"), R.id.rb_girl, "field 'mRbGirl'");
    target.nrgMeBabyEditChooseSex = finder.castView((View) finder.findRequiredView(source, R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'"), R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'");
    view = finder.findRequiredView(source, R.id.rlMeBabyAge, "field 'rlMeBabyAge' and method 'onViewClicked'");
    target.rlMeBabyAge = finder.castView(view, R.id.rlMeBabyAge, "field 'rlMeBabyAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeBabyBirthday = finder.castView((View) finder.findRequiredView(source, R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'"), R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'");
    target.tvMeBabyName = finder.castView((View) finder.findRequiredView(source, R.id.tvMeBabyName, "field 'tvMeBabyName'"), R.id.tvMeBabyName, "field 'tvMeBabyName'");
    view = finder.findRequiredView(source, R.id.rlMeBabyName, "field 'rlMeBabyName' and method 'onViewClicked'");
    target.rlMeBabyName = finder.castView(view, R.id.rlMeBabyName, "field 'rlMeBabyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeBabyFlag = finder.castView((View) finder.findRequiredView(source, R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'"), R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'");
    view = finder.findRequiredView(source, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag' and method 'onViewClicked'");
    target.rlMeBabyFlag = finder.castView(view, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMeBabyHeart_head = finder.castView((View) finder.findRequiredView(source, R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'"), R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'");
    // rlMeBabyHeart has no field on the target, so it is looked up only to attach the click
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlMeBabyHeart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the fragment stops referencing the old views once its
   * view is destroyed. The listeners stay attached to those views.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_confirm = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.nrgMeBabyEditChooseSex = null;
    target.rlMeBabyAge = null;
    target.tvMeBabyBirthday = null;
    target.tvMeBabyName = null;
    target.rlMeBabyName = null;
    target.tvMeBabyFlag = null;
    target.rlMeBabyFlag = null;
    target.rlMeBabyHeart_head = null;
  }
}
