/*
 * Binds the image, label and divider of one category grid cell to its ViewHolder, and unbind
 * clears all three again.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class CategoryFragment$ViewHolder$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.content.CategoryFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivMoreContentItem, "field 'ivMoreContentItem'");
    target.ivMoreContentItem = finder.castView(view, R.id.ivMoreContentItem, "field 'ivMoreContentItem'");
    view = finder.findRequiredView(source, R.id.tvMoreContentItem, "field 'tvMoreContentItem'");
    target.tvMoreContentItem = finder.castView(view, R.id.tvMoreContentItem, "field 'tvMoreContentItem'");
    // The divider field is declared as a plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  @Override public void unbind(T target) {
    target.ivMoreContentItem = null;
    target.tvMoreContentItem = null;
    target.view_line = null;
  }
}
