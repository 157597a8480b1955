/*
 * Displays a web page whose address comes from the fragment argument "web_page_url" and needs no
 * presenter. initView configures the web view through initPage and then loads that URL. The
 * clients work as in the version page: they drive the progress bar, copy the page title into
 * mTvTitle, and run an image file chooser whose callback onActivityResult answers under request
 * code 1008. Nothing here ever reassigns response_str, so each finished load calls
 * $RenderVersionList with an empty argument.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.DetailMessageBean;
import com.altemex.weilaixiaoqi.model.VersionRenderBean;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import taobe.tec.jcc.JChineseConvertor;

public class WebPageFragment extends AppBaseFragment {
    @Bind(R.id.progressBar)
    ProgressBar            progressBar;
    @Bind(R.id.webView)
    WebView                webView;
    private List<String>   loadHistoryUrls      = new ArrayList<String>();
    private String         web_url              = KarConstants.SERVER_DOMAIN + "/page/user/about/#/update";
    private String         response_str         = "";
    List<VersionRenderBean> mVersionRenderBeans = new ArrayList<>();
    DetailMessageBean  mDetailMessageBean  = new DetailMessageBean();
    private ValueCallback<Uri> mUploadMessage;


    @Override
    protected int getContentView() {
        return R.layout.fragment_webpage;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter; nothing in this class calls one.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        initPage();
        // Without arguments no page is loaded, so onPageFinished never runs and the progress bar
        // stays visible.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("web_page_url"));
        }
    }

    private void initPage() {
        webView.getSettings().setAllowFileAccess(true);
        // JavaScript is enabled so the versionWeb interface and the injected javascript: call can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Registers a bridge under the name versionWeb. Only VersionDetails carries
        // @JavascriptInterface, so it is the only method page script can call, and it only logs
        // its argument.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void VersionDetails(String url) {
                Log.d("VersionDetails", url);
            }
        }, "versionWeb");
        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new TopicWebChromeClient());
        webView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        webView.clearCache(true);
        webView.clearView();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadMessage != null) {
            // Delivers null for a cancelled pick or missing data, then clears the callback so a
            // later openFileChooser can store a new one.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Does nothing for a null title. Otherwise it centres mTvTitle and, when isTWLanguage is true,
     * passes the title through JChineseConvertor's s2t, showing it unconverted if that throws
     * IOException.
     */
    private void updateTitle(String title) {
        if (title == null) {
            return;
        }
        mTvTitle.setGravity(Gravity.CENTER);
        if (SharedPreferencesUtils.isTWLanguage(getActivity())) {
            try {
                title = JChineseConvertor.getInstance().s2t(title);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mTvTitle.setText(title);
    }

    private class TopicWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads http and https links in this view and records each one once, returning true.
            // For any other scheme it returns false, so the web view handles the URL itself
            // instead of dropping it.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("VersionIntrod", "onPageFinished");
            // Content height 0 counts as a failed load and nothing is sent to the page. Otherwise,
            // because response_str stays empty, the call made is javascript:$RenderVersionList().
            if (webView.getContentHeight() != 0) {
                String fileUrl = "javascript:$RenderVersionList(" + response_str + ")";
                webView.loadUrl(fileUrl);
            } else {
                Log.e("error ", "网页加载失败");
            }
            // Hides the progress bar on every finished load, whether or not it succeeded.
            progressBar.setVisibility(View.GONE);
        }
    }

    private class TopicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome", title);
            updateTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Answers any earlier pending callback with null before storing the new one. The
            // chooser asks for images only and uses request code 1008, which onActivityResult
            // matches.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            chooserIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(chooserIntent, "File Chooser"), 1008);
        }
    }
}
