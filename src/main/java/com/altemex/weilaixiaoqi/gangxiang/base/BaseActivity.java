/*
 * Builds every community page the same way: onCreate puts the subclass layout into the base frame,
 * sets up or hides the title bar, creates the loading dialog and the shared request callback,
 * registers a handler with MessageManager, binds Butter Knife views and finally calls init().
 * Replies and errors both close the loading dialog; a reply goes to requestCallBack with the id
 * given to its request. The handler is removed again in onDestroy.
 */
package com.altemex.weilaixiaoqi.gangxiang.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.LoadingDiaolg;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Base of the community pages: the title bar of gx_activity_base (back, setTitle(), right-hand
 * text or image) over the page's attachLayoutRes(), a loading dialog, one StringCallback whose
 * replies reach requestCallBack(json, id), and the MessageManager messages, which reach
 * messageCallBack. init() runs once the views are bound.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, for use inside listeners and anonymous classes where this is the
     * listener.
     */
    public Activity mActivity;
    public LoadingDiaolg mLoadingDiaolg;
    public StringCallback mStringCallback;
    public MessageManager mMessageManager;
    /**
     * Kept so onDestroy can unregister the same handler.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.gx_activity_base);
        // The page layout must be in place before ButterKnife.bind, or the page's bound views
        // would not be found.
        LayoutInflater.from(this).inflate(attachLayoutRes(), (ViewGroup) findViewById(R.id.gx_fl_content), true);
        if (isHaveTitleBar()) {
            ((TextView) findViewById(R.id.gx_tv_title)).setText(setTitle());
            c(R.id.gx_iv_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            f(R.id.gx_rl_title_bar).setVisibility(View.GONE);
        }
        mLoadingDiaolg = new LoadingDiaolg(this);
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDiaolg.dismiss();
                // Exceptions without a message still show something: their toString.
                showShort(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                mLoadingDiaolg.dismiss();
                requestCallBack(response, id);
            }
        };
        mMessageManager = MessageManager.getInstance();
        // Created in onCreate on the main thread, so its messages are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                messageCallBack(msg);
            }
        };
        // Paired with removeHandler in onDestroy; without that the manager would keep holding, and
        // sending to, a finished page.
        mMessageManager.addHandler(mHandler);
        ButterKnife.bind(this);
        // Runs last, so subclasses can use bound views, the dialog and the callback in init.
        init();
    }

    @Override
    protected void onDestroy() {
        mMessageManager.removeHandler(mHandler);
        // Closes the dialog in case a request is still pending as the page goes away.
        mLoadingDiaolg.dismiss();
        super.onDestroy();
    }

    public abstract int attachLayoutRes();

    public void init() {
    }

    /**
     * Text of the title bar; used only when isHaveTitleBar() is true.
     */
    public String setTitle() {
        return null;
    }

    /**
     * Returning false hides the whole title bar, back button included.
     */
    public boolean isHaveTitleBar() {
        return true;
    }

    /**
     * Gets the body of every successful reply; requestId tells which request it answers.
     */
    public abstract void requestCallBack(String json, int requestId);

    public void messageCallBack(Message message) {
    }

    public View f(int id) {
        return findViewById(id);
    }

    public void c(int id, View.OnClickListener listener) {
        f(id).setOnClickListener(listener);
    }

    /**
     * The view must be a TextView or a subclass such as EditText.
     */
    public void setTvText(int id, String text) {
        ((TextView) f(id)).setText(text);
    }

    public String getEtString(int id) {
        return ((TextView) f(id)).getText().toString();
    }

    public void setEtText(int id, String text) {
        ((TextView) f(id)).setText(text);
    }

    public void showShort(int resId) {
        ToastUtils.showShort(this, resId);
    }

    public void showShort(String text) {
        ToastUtils.showShort(this, text);
    }

    public void showLong(int resId) {
        ToastUtils.show(this, getString(resId), android.widget.Toast.LENGTH_LONG);
    }

    /** The text at the right of the title bar (e.g. "publish"), with its click. */
    public void setOtherTv(int resId, View.OnClickListener listener) {
        TextView other = (TextView) f(R.id.gx_tv_other);
        other.setText(resId);
        other.setVisibility(View.VISIBLE);
        other.setOnClickListener(listener);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) f(viewId)).setImageResource(resId);
    }

    /** The community member id of the signed-in user. */
    public String getMemberId() {
        return SharedUtils.getMemberId();
    }
}
