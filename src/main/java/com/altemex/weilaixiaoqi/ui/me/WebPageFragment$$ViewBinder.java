/*
 * Connects a WebPageFragment to its layout: bind finds the progress bar and web view by id and
 * casts them into the target's fields, and unbind sets both fields back to null.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.altemex.weilaixiaoqi.R;

public class WebPageFragment$$ViewBinder<T extends WebPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // findRequiredView fails with the quoted field description when the id is absent, so
    // fragment_webpage must contain both views.
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.webView = null;
  }
}
