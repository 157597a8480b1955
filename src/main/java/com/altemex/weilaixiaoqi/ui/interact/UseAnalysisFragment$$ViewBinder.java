/*
 * Binds the progress bar and the com.tencent.smtt WebView of the usage report layout into the
 * fragment's fields by id. unbind sets both back to null, so the fragment keeps no view references
 * after it.
 */
package com.altemex.weilaixiaoqi.ui.interact;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.altemex.weilaixiaoqi.R;

public class UseAnalysisFragment$$ViewBinder<T extends UseAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
