/*
 * Opens the "url" intent extra in a WebView.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;

/**
 * A web page of the community (extra "url"), e.g. an advert's link.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_gx_webview;
    }

    @Override
    public void init() {
        WebView webView = (WebView) f(R.id.webView);
        // A plain WebViewClient keeps taps on links inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void requestCallBack(String json, int requestId) {
    }
}
