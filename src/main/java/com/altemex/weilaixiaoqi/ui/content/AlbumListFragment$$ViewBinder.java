/*
 * Fills the two view fields of an AlbumListFragment from a layout source and clears them again.
 * bind looks up each id as a required view, so a missing id stops binding with an error, and casts
 * it to the field's type. unbind sets both fields back to null.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class AlbumListFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.content.AlbumListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvMoreContentItem, "field 'lvMoreContentItem'");
    target.lvMoreContentItem = finder.castView(view, R.id.lvMoreContentItem, "field 'lvMoreContentItem'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
  }

  @Override public void unbind(T target) {
    target.lvMoreContentItem = null;
    target.mTvEmptyContent = null;
  }
}
