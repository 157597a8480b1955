/*
 * Binds the single grid view field of a CategoryFragment from its layout, failing if that id is
 * missing, and unbind sets it back to null.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class CategoryFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.content.CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvMoreContent, "field 'gvMoreContent'");
    target.gvMoreContent = finder.castView(view, R.id.gvMoreContent, "field 'gvMoreContent'");
  }

  @Override public void unbind(T target) {
    target.gvMoreContent = null;
  }
}
