/*
 * Binds the view with the layout id list into the fragment's mList field, and sets that field to
 * null again on unbind.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class ChatGroupNewMessageMangerFragment$$ViewBinder<T extends ChatGroupNewMessageMangerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id; castView then requires that view to be a
    // ListView.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
  }
}
