/*
 * Shows a list of app functions inside a web page and opens the detail of a function when the page
 * asks for it. initData asks the presenter for the function list. showHelpFunction keeps the
 * result as JSON and loads the page, and onPageFinished pushes that JSON into the page through a
 * JavaScript call. A tap in the page reaches onClickHelpTag, the presenter answers through
 * showUserFunctionDetail, and the detail is pushed into the page the same way. loadHistoryUrls
 * mirrors the pages visited, so the back button and onBackPressed walk the web history before
 * leaving the screen.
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

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.DetailMessageBean;
import com.altemex.weilaixiaoqi.presenter.help.HelpContract;
import com.altemex.weilaixiaoqi.presenter.help.HelpPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeHelpFragment extends AppBaseFragment<HelpContract.HelpView, HelpContract.IHelpPresenter> implements HelpContract.HelpView{
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * URLs visited in this web view, in order. shouldOverrideUrlLoading and onPageFinished append
     * only http URLs not already present, and webviewBack trims the last entry on each step back.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    private String web_url = KarConstants.SERVER_DOMAIN + "/page/user/about/#/all_func";
    /**
     * JSON of the function list. It stays empty until showHelpFunction runs, and onPageFinished
     * splices it verbatim into a script call, so it must be set before the page finishes loading.
     */
    private String response_str = "";
    private byte size = 2;
    List<UserFunctionInfo> userFunctionInfos;
    /**
     * Callback of the page's pending file request, held from openFileChooser until
     * onActivityResult answers it and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    @Override
    public HelpContract.IHelpPresenter initPresenter() {
        return new HelpPresenter(getMainHandler());
    }


    /**
     *  获取topbar标题
     *
     * @return 标题
     */
    @Override
    protected String getPageTitle() {
        return getString(R.string.title_all_function);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        initView();
        initListener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the request whose answer arrives in showHelpFunction; the page is not loaded
        // until that answer comes.
        mPresenter.queryFunctionList(size,20,1);
    }

    private void initView() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        initJsInterface();
        webView.setWebViewClient(new TopicWebViewClient());
        webView.setWebChromeClient(new TopicWebChromeClient());
        webView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        webView.clearCache(true);
        webView.clearView();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        webView.setVisibility(View.VISIBLE);
    }

    private void initJsInterface() {
        // Object exposed to page scripts; only methods marked with JavascriptInterface can be
        // reached from the page.
        WebViewJavaScriptFunction proxy = new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void onClickHelpTag(String tag){
                // The tag is parsed as an integer function id; a non-numeric tag makes
                // Integer.parseInt throw NumberFormatException.
                mPresenter.queryFunctionDetail(Integer.parseInt(tag));
            }
        };
        // Registered under the name versionWeb, so page scripts call
        // versionWeb.onClickHelpTag(id).
        webView.addJavascriptInterface(proxy,  "versionWeb");

    }

    private void initListener() {
        isFinish = false;
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top-bar back button first steps back in the web history and finishes the
                // activity only when webviewBack returns false.
                if (!webviewBack()) {
                    getActivity().finish();
                }
            }
        });
    }



    @Override
    public void showHelpFunction(List<UserFunctionInfo> userFunctionInfos) {
        this.userFunctionInfos = userFunctionInfos;
        Logger.d(JsonParseUtil.object2Json(userFunctionInfos));
        response_str = JsonTool.toJson(userFunctionInfos);
        // The start page is recorded as the first history entry so webviewBack can tell when it
        // has been reached.
        loadHistoryUrls.add(web_url);
        if (webView != null) {
            webView.loadUrl(web_url);
        }
    }

    @Override
    public void showUserFunctionDetail(UserFunctionDetail userFunctionDetail,int functionId) {
        ArrayList<DetailMessageBean> detailMessageBeens = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        contents.add(userFunctionDetail.getContent());
        DetailMessageBean detailMessageBean = new DetailMessageBean();
        detailMessageBean.setTitle(userFunctionDetail.getExample());
        detailMessageBean.setContents(contents);
        // functionId is used as a one-based position in the list from showHelpFunction, so id 3
        // reads element 2. The list must already be loaded, and the ids must run from 1 without
        // gaps, for the right URL to be picked.
        detailMessageBean.setUrl(userFunctionInfos.get(functionId-1).getUrl());
        detailMessageBeens.add(detailMessageBean);

        // Wraps the single detail in a JSON array and hands it to the page's $RenderSkillIntroduce
        // function, e.g. javascript:$RenderSkillIntroduce([{...}]).
        String url = "javascript:$RenderSkillIntroduce(" + JsonTool.toJson(detailMessageBeens) + ")";
        webView.loadUrl(url);
    }


    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http links are loaded here and recorded in the history. Returning false for any
            // other scheme, including https, lets the web view load the link itself without
            // recording it.
            if (url.startsWith("http://")) {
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
        public void onPageFinished(WebView view, final String url) {
            Log.d("VersionIntrod","onPageFinished:url"+url);
            // A content height of zero is taken as a failed load. Otherwise the function list is
            // rendered through javascript:$RenderSkills([...]) built from response_str, on every
            // finished page, including pages reached by links.
            if (webView.getContentHeight() != 0) {
                String skillUrl = "javascript:$RenderSkills(" + response_str + ")";
                webView.loadUrl(skillUrl);
            } else {
                Log.e("error ", "网页加载失败");
            }


            // Pages that did not pass through shouldOverrideUrlLoading are recorded here under the
            // same rule: http only, no duplicates.
            if (url.startsWith("http://") && !loadHistoryUrls.contains(url)) {
                loadHistoryUrls.add(url);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private class TopicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome", title);
            // Only the two listed page titles replace the top-bar title; any other title is only
            // logged.
            if (title.equals("全部功能") || title.equals("功能介绍")) {
                updateTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }


        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // A request still waiting gets null, so the page is answered before the new callback
            // replaces it.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Request code 1008 ties the chooser's result back to onActivityResult.
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);
        }
    }

    private void updateTitle(String title) {
        if (title == null) {
            return;
        }
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadMessage != null) {
            // The page receives the chosen content URI, or null when the chooser was cancelled or
            // returned no data. The callback is then dropped so it is answered once.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Releases the web view before the base class handles the view teardown.
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return webviewBack();
    }

    private boolean webviewBack() {
        if (webView.canGoBack()) {
            // Steps back only while more than one URL is recorded. With [start, a, b], a press
            // drops b and calls goBack. At one entry the list is emptied and false is returned, so
            // the caller leaves the screen.
            if (loadHistoryUrls.size() > 1) {
                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                webView.goBack();
                return true;
            } else {
                loadHistoryUrls.clear();
                return false;
            }
        }
        // With no web history at all, the base class decides whether the press is consumed.
        return super.onBackPressed();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_help;
    }




}
