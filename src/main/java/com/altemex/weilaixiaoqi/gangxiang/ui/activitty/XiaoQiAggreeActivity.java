/*
 * Shows an agreement page in a web view with two buttons. tv2 stores true under isHaveAggree,
 * sends message 12 and closes, while tv1 only closes. onDestroy checks the flags again and sends
 * message 13 only when the screen was left through tv1.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.config.WebUrl;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;

public class XiaoQiAggreeActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView mWebView;
    private boolean mIsAggree;
    private boolean mIsHaveClickTv;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_xiao_qi_aggree;
    }

    @Override
    public void init() {
        mWebView.loadUrl(WebUrl.yhxy);
    }

    @Override
    public void requestCallBack(String response, int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with the back key sets neither flag, so no message is sent, and agreeing through
        // tv2 keeps message 13 from being sent even though it also finishes.
        if (!mIsAggree) {
            if (mIsHaveClickTv) {
                mMessageManager.sendMessage(13);
            }
        }

    }

    @OnClick({R.id.tv1, R.id.tv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                mIsHaveClickTv = true;
                finish();
                break;
            case R.id.tv2:
                mIsAggree = true;
                mMessageManager.sendMessage(12);
                SharedUtils.put("isHaveAggree", true);
                finish();
                break;
        }
    }
}
