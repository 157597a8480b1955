/*
 * Binds the two views of a XimalayaContentFragment from the given source onto its fields;
 * findRequiredView fails with the quoted description when an id is absent, and castView converts
 * the view to the field's type.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class XimalayaContentFragment$$ViewBinder<T extends XimalayaContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ximalaya_recylerlist, "field 'ximalayaRecylerlist'");
    target.ximalayaRecylerlist = finder.castView(view, R.id.ximalaya_recylerlist, "field 'ximalayaRecylerlist'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
  }

  /**
   * Clears both references so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ximalayaRecylerlist = null;
    target.tvEmptyContent = null;
  }
}
