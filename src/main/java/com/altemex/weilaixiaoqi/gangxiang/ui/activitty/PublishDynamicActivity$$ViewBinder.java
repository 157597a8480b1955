/*
 * Binds the required staticGridView view into PublishDynamicActivity.mPictureGv, cast to
 * StaticGridView, and clears that field again on unbind so the activity keeps no view reference
 * afterwards.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.StaticGridView;

public class PublishDynamicActivity$$ViewBinder<T extends PublishDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.staticGridView, "field 'mPictureGv'");
    target.mPictureGv = (StaticGridView) finder.castView(view, R.id.staticGridView, "field 'mPictureGv'");
  }

  @Override
  public void unbind(T target) {
    target.mPictureGv = null;
  }
}
