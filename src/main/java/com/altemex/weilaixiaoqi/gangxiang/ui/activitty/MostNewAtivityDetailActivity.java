/*
 * Shows one activity: the header view is bound from the DataBean extra and the WebView loads
 * WebUrl.zxhd with the activity id appended. The bm button opens WriteInfoActivity, passing on the
 * same bean and the isMe flag. Message 11 closes the screen.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.MostNewActivity;
import com.altemex.weilaixiaoqi.gangxiang.config.WebUrl;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.MostNewActivityView;

//最新活动
public class MostNewAtivityDetailActivity extends BaseActivity {
    public static final String data = "data";
    public static final String isMe = "isMe";
    @Bind(R.id.mostNewActivityViewa)
    MostNewActivityView mMostNewActivityView;
    private boolean mIsMe;
    private MostNewActivity.DataBean mDataBean;
    @Bind(R.id.webView)
    WebView mWebView;


    @Override public int attachLayoutRes() {
        return R.layout.activity_most_new_ativity_detail;
    }

    @Override public void init() {
        // isMe is false when the extra is absent; MostNewAtivityActivity always passes true, which
        // swaps the button text to ckbmxx.
        mIsMe = getIntent().getBooleanExtra(isMe, false);
        mDataBean = (MostNewActivity.DataBean) getIntent().getSerializableExtra(data);
        mMostNewActivityView.bindeDateToView(mDataBean);
        // The id is joined directly onto the base string with no separator, so WebUrl.zxhd must
        // already end where the id belongs.
        mWebView.loadUrl(WebUrl.zxhd + mDataBean.getId());
        if (mIsMe)
            ((Button) f(R.id.bm)).setText(getString(R.string.ckbmxx));
    }

    @Override public String setTitle() {
        return getString(R.string.zxhdbm);
    }

    @Override public void requestCallBack(String json, int requestId) {

    }

    @OnClick(R.id.bm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bm:
                // The key "data" equals this class's data constant, and isMe is forwarded
                // unchanged.
                startActivity(new Intent(mActivity, WriteInfoActivity.class).putExtra("data", mDataBean).putExtra(isMe, mIsMe));
                break;
        }
    }
    @Override public void messageCallBack(Message message) {
        super.messageCallBack(message);
        if (message.what == 11) {
            finish();
        }
    }
}
