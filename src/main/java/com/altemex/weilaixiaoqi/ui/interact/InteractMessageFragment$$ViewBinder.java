/*
 * Binds the list view with id ll_message_list into the fragment's mLlMessageList field, and clears
 * that field again on unbind.
 */
package com.altemex.weilaixiaoqi.ui.interact;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class InteractMessageFragment$$ViewBinder<T extends InteractMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so the field is
    // never left null after a successful bind.
    view = finder.findRequiredView(source, R.id.ll_message_list, "field 'mLlMessageList'");
    target.mLlMessageList = finder.castView(view, R.id.ll_message_list, "field 'mLlMessageList'");
  }

  @Override
  public void unbind(T target) {
    target.mLlMessageList = null;
  }
}
