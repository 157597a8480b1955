/*
 * Base fragment for MVP screens that builds a blue toolbar with a centered white title and a back
 * button, binds views with ButterKnife, and relays MQTT push messages to subclasses. Each onResume
 * sets this fragment as the callback of its own MqttListenerManager and installs that manager as
 * the UniKarPushManager listener. onDestroyView removes the callback again. Incoming messages
 * arrive in onCallback, are logged, and are then passed to onMqttMessgeCallBack for subclasses to
 * override.
 */
package com.altemex.weilaixiaoqi.ui.easeui.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.mqtt.MessageCallback;
import com.altemex.weilaixiaoqi.mqtt.MqttListenerManager;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;

public abstract class AppBaseFragment<V extends AppBaseView, T extends AppBasePresenter<V>> extends BaseFragment<V, T> implements MessageCallback {
    /**
     * Static, so one value is shared by all subclasses; it holds the simple class name of
     * whichever fragment ran initData last.
     */
    protected static String TAG = "";
    /**
     * When a subclass sets this to false, the back button does nothing.
     */
    protected boolean isFinish = true;

    protected Context mAppContext;
    private MqttListenerManager mqttListenerManager = new MqttListenerManager();
    protected ImageView mBtnBack;
    protected TextView mTvTitle;

    @CallSuper
    @Override
    protected void initData(Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        // getActivity() must be non-null here, so initData has to run while the fragment is
        // attached.
        mAppContext = getActivity().getApplicationContext();
    }

    @CallSuper
    @Override
    protected void initView(Bundle savedInstanceState, View baseView) {
        Toolbar toolBar = getToolBar();
        mTvTitle = UiUtils.setCenterTitle(getActivity(), toolBar, getPageTitle());
        showBackBtn(toolBar);
        // Binds to the base view passed in, after the toolbar is set up; onDestroyView unbinds it.
        ButterKnife.bind(AppBaseFragment.this, baseView);

        toolBar.setBackgroundColor(Color.parseColor("#4992FF"));
        mTvTitle.setTextColor(Color.WHITE);

    }

    /**
     * Called from onResume, so the listener is installed again after each pause, and the fragment
     * resumed most recently holds the global push listener.
     */
    private void initPushClient() {
        mqttListenerManager.setContext(getActivity());
        mqttListenerManager.setMessageCallback(this);
        UniKarPushManager.getInstance().setListener(mqttListenerManager);
    }


    @Override
    public void onResume() {
        super.onResume();
        initPushClient();
    }

    protected void hideBackBtn() {
        if (mBtnBack != null) {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    protected void showBackBtn(Toolbar toolBar) {
        // The button is created once; later calls only make it visible again, so repeated initView
        // calls never add a second image.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolBar, R.drawable.icon_back, Gravity.LEFT);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected String getPageTitle() {
        // Unless a subclass overrides this, initView passes a null title to
        // UiUtils.setCenterTitle.
        return null;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected BaseFragment.Status getCurrentStatus() {
        return Status.STATUS_NORMAL;
    }

    @Override
    public void onDestroyView() {
        // Removes the callback that onResume registered, before the views are unbound.
        mqttListenerManager.removeMessageCallback(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onCallback(String message) {
        Logger.d("base-mqtt:" + message);
        onMqttMessgeCallBack(message);
    }

    /**
     * mqtt所有消息回调
     *
     * @param message
     */
    protected void onMqttMessgeCallBack(String message) {

    }
}
