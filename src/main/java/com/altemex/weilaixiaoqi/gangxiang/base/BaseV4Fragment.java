/*
 * Gives every support-library fragment one setup path. onCreateView inflates the subclass layout,
 * builds the loading dialog, the shared HTTP callback and a message handler, binds views with
 * ButterKnife and then calls init(). onDestroyView undoes the handler registration and the binding
 * and clears mView. After that, late HTTP replies are dropped instead of reaching requestCallBack.
 */
package com.altemex.weilaixiaoqi.gangxiang.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.gangxiang.ui.view.LoadingDiaolg;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Base of the community fragments (support library): shows attachLayoutRes(), binds it, and
 * calls init(); requests made with mStringCallback reach requestCallBack(json, id) and
 * MessageManager messages reach messageCallBack while the view exists.
 */
public abstract class BaseV4Fragment extends Fragment {
    public Activity mActivity;
    public LoadingDiaolg mLoadingDiaolg;
    public StringCallback mStringCallback;
    public MessageManager mMessageManager;
    public View mView;
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(attachLayoutRes(), container, false);
        mLoadingDiaolg = new LoadingDiaolg(mActivity);
        // One callback serves every request of the fragment; the int id given to ApiService comes
        // back here and lets requestCallBack tell replies apart.
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDiaolg.dismiss();
                showShort(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                mLoadingDiaolg.dismiss();
                // mView is null once onDestroyView has run, so subclasses only get replies while
                // their views exist.
                if (mView != null) {
                    requestCallBack(response, id);
                }
            }
        };
        mMessageManager = MessageManager.getInstance();
        // Created during onCreateView on the main thread, so messageCallBack runs there for each
        // number MessageManager sends, such as 17 from UnReadActivity.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                messageCallBack(msg);
            }
        };
        // Paired with removeHandler in onDestroyView; the manager is a process-wide singleton and
        // would otherwise keep delivering to this fragment.
        mMessageManager.addHandler(mHandler);
        ButterKnife.bind(this, mView);
        // Runs last so init can use bound views, mStringCallback and mLoadingDiaolg.
        init();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMessageManager.removeHandler(mHandler);
        mLoadingDiaolg.dismiss();
        ButterKnife.unbind(this);
        mView = null;
    }

    public abstract int attachLayoutRes();

    public abstract void init();

    public void requestCallBack(String json, int requestId) {
    }

    public void messageCallBack(Message message) {
    }

    public String setTitle() {
        return null;
    }

    /**
     * Only valid between onCreateView and onDestroyView, since mView is null outside them.
     */
    public View f(int id) {
        return mView.findViewById(id);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) f(viewId)).setImageResource(resId);
    }

    public void intent(Class<?> activity) {
        startActivity(new Intent(mActivity, activity));
    }

    public void showShort(String text) {
        ToastUtils.showShort(mActivity, text);
    }

    public void showLong(int resId) {
        ToastUtils.show(mActivity, getString(resId), Toast.LENGTH_LONG);
    }

    /** The community member id of the signed-in user. */
    public String getMemberId() {
        return SharedUtils.getMemberId();
    }
}
