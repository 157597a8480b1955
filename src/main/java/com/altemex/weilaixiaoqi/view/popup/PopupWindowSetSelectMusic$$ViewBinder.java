/*
 * Fills the popup's refresh container and count label from the inflated view by resource id. If
 * either view is absent or of the wrong type, the lookup fails with the field name in the message.
 * unbind sets both references back to null.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.weilaixiaoqi.R;

public class PopupWindowSetSelectMusic$$ViewBinder<T extends PopupWindowSetSelectMusic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_view, "field 'mCustomView'");
    target.mCustomView = (XRefreshView) finder.castView(view, R.id.custom_view, "field 'mCustomView'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
  }

  @Override public void unbind(T target) {
    target.mCustomView = null;
    target.tv_num = null;
  }
}
