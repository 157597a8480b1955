/*
 * Looks up the progress bar and web view in the help fragment's inflated layout by id, casts them
 * and stores them in its fields. unbind nulls both fields so the fragment stops holding the views.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.altemex.weilaixiaoqi.R;

public class MeHelpFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.me.MeHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field, and the finder reports it when the id is missing
    // from the layout.
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.webView = null;
  }
}
