/*
 * Wires the five views of one album list row to its ViewHolder and releases them again. Each field
 * stays null until bind has found and cast its view, so bind must run before any holder field is
 * read; unbind nulls the same five fields.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class AlbumListFragment$ViewHolder$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.content.AlbumListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these ids stops binding at that id
   * with an error; the quoted string is the field's name and only feeds that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Clears exactly the fields bind set, so the holder keeps no reference to the row view and can
   * be bound to a fresh one.
   */
  @Override public void unbind(T target) {
    target.ivItemMoreContentItemLeft = null;
    target.tvItemMoreContentItemCenterTop = null;
    target.tvItemMoreContentItemCenterLeft = null;
    target.tvItemMoreContentItemCenterRight = null;
    target.ivItemMoreContentItemBack = null;
  }
}
