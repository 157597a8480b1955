/*
 * Shows a usage report inside a web page. onResume reads the device udid, appkey and optional date
 * from the activity intent's extras and asks an InteractReportPresenter for the report, handing it
 * this fragment. setData keeps the report JSON and loads the stats page. When that page finishes
 * loading, the JSON is passed to the page's getDataByAndroid function. loadHistoryUrls records
 * visited http and https pages, so a back request from the page's "web" bridge can step back or
 * close the activity. A file chooser callback is parked in mUploadMessage until onActivityResult
 * answers it.
 */
package com.altemex.weilaixiaoqi.ui.interact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.interact.InteractReportPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 使用分析
 */

public class UseAnalysisFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Fixed stats page under the server domain, loaded by setData.
     */
    private static final String web_url = KarConstants.SERVER_DOMAIN + "/page/user/stats/userStats.html";
    /**
     * Pending file chooser callback, set by openFileChooser and answered then cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * URLs in load order without duplicates, whose last entry is the current page; back navigation
     * uses this list instead of the web view's own history.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    /**
     * Report JSON from setData, inserted verbatim into a javascript: call after page load; null
     * until setData runs.
     */
    private String mInteractReport;

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_use_report);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getActivity().getIntent().getExtras();
        String deviceUdid = bundle.getString("deviceUdid");
        String deviceAppkey = bundle.getString("deviceAppkey");
        String notificationDate = bundle.getString("notificationDate");
        // A fresh presenter is made on every resume, so the report is requested again each time.
        InteractReportPresenter interactReportPresenter = new InteractReportPresenter(getMainHandler(), this);
        // With no date in the extras, today is used, formatted as four-digit year, month and day
        // separated by hyphens.
        if (TextUtils.isEmpty(notificationDate)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
            notificationDate = dft.format(cal.getTime());
        }
        interactReportPresenter.getInteractReport(deviceUdid, deviceAppkey, notificationDate);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The bar starts at 0, is advanced by onProgressChanged, and is hidden in onPageFinished.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach the @JavascriptInterface methods below through the name "web".
        mWebView.addJavascriptInterface(this, "web");
        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Cached content is dropped so the stats page is fetched afresh.
        mWebView.clearCache(true);
        mWebView.clearView();
    }

    @JavascriptInterface
    public void webViewCanGoBack() {
        // Scripts call in on the bridge's thread; the web view is used on its own thread only.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Example: with history [A, B], B is removed and A is loaded, leaving [A]; with
                // [A] only, the list is cleared and the activity closes. remove(Object) drops the
                // first match, which is the last entry because the list holds no duplicates.
                if (mWebView.canGoBack()) {
                    if (loadHistoryUrls.size() > 1) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        mWebView.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                    } else {
                        loadHistoryUrls.clear();
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @JavascriptInterface
    public String showTips() {
        return null;
    }

    @JavascriptInterface
    public int getType() {
        // Tells the page which text form to use: 1 when isTWLanguage is true, else 0.
        return SharedPreferencesUtils.isTWLanguage(getActivity()) ? 1 : 0;
    }

    public void setData(String jsonObject) {
        mInteractReport = jsonObject;
        // The check stops repeated setData calls from adding web_url twice.
        if (!loadHistoryUrls.contains(web_url)) {
            loadHistoryUrls.add(web_url);
        }
        // When the view is not bound yet, only the JSON is kept and nothing is loaded here.
        if (mWebView != null) {
            mWebView.loadUrl(web_url);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_analysis;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code that all three openFileChooser overloads use. A cancelled pick
        // or missing data passes null, so the page's callback is still answered, and clearing the
        // field ensures it is answered only once.
        if (requestCode == 1008 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @JavascriptInterface
    public String getUdid() {
        // Returns the literal "udid", not the device udid read in onResume.
        String udid = "udid";
        return udid;
    }

    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // http and https links load in this same view and join the history once. Every other
            // scheme also returns true, so it is neither loaded nor passed to another app.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
                return true;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Loading stops and the broken content is cleared, while the view stays visible.
            view.stopLoading();
            view.clearView();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // A content height of 0 counts as a failed load: no data is injected and an error is
            // logged. The progress bar is hidden in both cases.
            if (mWebView.getContentHeight() != 0) {
                // The JSON is spliced in as a script argument; if setData has not run, this
                // becomes getDataByAndroid(null).
                String jsExcute = "javascript:getDataByAndroid(" + mInteractReport + ")";
                mWebView.loadUrl(jsExcute);
            } else {
                Log.e("error ", "网页加载失败");
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private class TopicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            updateTitle(s);
        }

        private void updateTitle(String s) {
            // Null titles are ignored. When isTWLanguage is true, the title is converted with s2t,
            // and if that throws IOException the unconverted title is shown.
            if (s == null) return;
            mTvTitle.setGravity(Gravity.CENTER);
            if (SharedPreferencesUtils.isTWLanguage(getActivity())) {
                try {
                    s = JChineseConvertor.getInstance().s2t(s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mTvTitle.setText(s);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // The dialog's button does nothing. The result is confirmed at once, not on button
            // press, so the script goes on while the dialog is showing; returning true marks the
            // alert as handled.
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            jsResult.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Mirrors the web view's load progress onto the bar.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult( Intent.createChooser( i, "File Browser" ), 1008);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);
        }
    }
}
