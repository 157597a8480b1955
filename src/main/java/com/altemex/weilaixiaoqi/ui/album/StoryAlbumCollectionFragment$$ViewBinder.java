/*
 * Binds StoryAlbumCollectionFragment's two list views and its marker line by id, failing if any id
 * is absent from the layout. unbind clears the same three fields, and no click listeners are
 * attached here.
 */
package com.altemex.weilaixiaoqi.ui.album;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class StoryAlbumCollectionFragment$$ViewBinder<T extends StoryAlbumCollectionFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_album, "field 'mLvAlbum'");
    target.mLvAlbum = finder.castView(view, R.id.lv_album, "field 'mLvAlbum'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // The field is declared as a plain View, so it is assigned without castView.
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.lv_album_content, "field 'mLvAlbumContent'");
    target.mLvAlbumContent = finder.castView(view, R.id.lv_album_content, "field 'mLvAlbumContent'");
  }

  @Override
  public void unbind(T target) {
    target.mLvAlbum = null;
    target.mViewLine = null;
    target.mLvAlbumContent = null;
  }
}
