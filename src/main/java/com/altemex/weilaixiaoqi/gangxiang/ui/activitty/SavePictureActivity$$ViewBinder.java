/*
 * Binds the required viewpager view into SavePictureActivity.viewpager as a ViewPager, and nulls
 * the field on unbind so no view reference outlives the binding.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class SavePictureActivity$$ViewBinder<T extends SavePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
  }
}
