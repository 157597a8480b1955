/*
 * ButterKnife binder that fills the header view and WebView fields and forwards debounced clicks
 * on the bm button to onViewClicked. unbind nulls both fields but leaves the listener on the
 * button. A missing id in the layout makes findRequiredView fail during bind.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.MostNewActivityView;

public class MostNewAtivityDetailActivity$$ViewBinder<T extends MostNewAtivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The field's id is mostNewActivityViewa, which must match the id used in the detail layout.
    target.mMostNewActivityView = (MostNewActivityView) finder.castView((View) finder.findRequiredView(source, R.id.mostNewActivityViewa, "field 'mMostNewActivityView'"), R.id.mostNewActivityViewa, "field 'mMostNewActivityView'");
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    View view;
    view = finder.findRequiredView(source, R.id.bm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMostNewActivityView = null;
    target.mWebView = null;
  }
}
