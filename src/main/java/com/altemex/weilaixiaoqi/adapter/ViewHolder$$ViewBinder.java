/*
 * Fills the five view fields of a row holder from a row view, and clears them again. bind asks the
 * finder for each id in turn, failing when a view is absent, then casts it to the field's type.
 * unbind sets the same five fields to null so the holder no longer refers to those views.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

/**
 * Generic over subclasses of the holder, so one binder serves any type that inherits these fields.
 */
public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description passed with each lookup names the field in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
    target.ivItemMoreContentItemLeft = finder.castView(view, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
    view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
    target.tvItemMoreContentItemCenterTop = finder.castView(view, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
    view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'");
    target.tvItemMoreContentItemCenterLeft = finder.castView(view, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'");
    view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'");
    target.tvItemMoreContentItemCenterRight = finder.castView(view, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'");
    view = finder.findRequiredView(source, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'");
    target.ivItemMoreContentItemBack = finder.castView(view, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'");
  }

  @Override public void unbind(T target) {
    target.ivItemMoreContentItemLeft = null;
    target.tvItemMoreContentItemCenterTop = null;
    target.tvItemMoreContentItemCenterLeft = null;
    target.tvItemMoreContentItemCenterRight = null;
    target.ivItemMoreContentItemBack = null;
  }
}
