/*
 * Wires XiaoQiAggreeActivity's views: mWebView is looked up and cast by its id, and tv1 and tv2
 * each get a listener that forwards to the same onViewClicked, which switches on the tapped view's
 * id.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class XiaoQiAggreeActivity$$ViewBinder<T extends XiaoQiAggreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.tv1, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each view gets its own listener instance, and each passes the tapped view along so that
        // onViewClicked can tell tv1 from tv2.
        view = finder.findRequiredView(source, R.id.tv2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only mWebView is nulled here, and the listeners set in bind are left on their views.
        target.mWebView = null;
    }
}
