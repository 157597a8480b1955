/*
 * Base fragment for TTS screens: it catches the hardware Back key and shows a confirm dialog.
 * Confirming either closes the host activity or asks a cancel-task presenter to cancel the merge
 * task named by the cached "tts_mode_code" value. initData creates that presenter and registers
 * this fragment as its listener, and onDestroyView unregisters it. Both the presenter's success
 * and failure callbacks finish the activity. showExitDialog stores its isBack flag in isFromEdit,
 * which onConfirm reads later, and subclasses react to Back by overriding onKeyBack.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.cancle.TTSCancleTaskListener;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.cancle.TTSCancleTaskPresenterImpl;
import com.altemex.weilaixiaoqi.view.dialog.CommonContentDialog;

public class BaseTTSFragment<V extends AppBaseView, T extends AppBasePresenter<V>> extends AppBaseFragment<V, T> implements
        TTSCancleTaskListener, CommonContentDialog.OnClickBtnListener {
    private TTSCancleTaskPresenterImpl mTTSCancleTaskPresenter;
    /**
     * Written by showExitDialog and read by onConfirm; true makes confirming just finish the
     * activity instead of cancelling the task.
     */
    private boolean isFromEdit = false;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created here, so cancleTTTSTask and onDestroyView rely on initData having run first.
        mTTSCancleTaskPresenter = new TTSCancleTaskPresenterImpl();
        mTTSCancleTaskPresenter.addTTSCancleTaskListener(this);
    }


    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public T initPresenter() {
        return null;
    }

    protected void showExitDialog(String content, boolean isBack) {
        // Stored before the dialog opens because onConfirm, reached later through setClickConfirm,
        // uses it to choose its branch.
        isFromEdit = isBack;
        CommonContentDialog mCommonContentDialog = CommonContentDialog.newInstance(content, isBack);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mCommonContentDialog.show(ft, "df");
        mCommonContentDialog.setClickConfirm(this);

    }

    /**
     * Success and failure both finish the activity, so the screen closes whether or not the
     * cancellation went through.
     */
    @Override
    public void onCancelMergeSuccess() {
        getActivity().finish();
    }

    @Override
    public void onCancelMergeFailed(String message) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super means presenter callbacks that arrive after the view is gone
        // no longer reach this fragment.
        mTTSCancleTaskPresenter.removeTTSCancleTaskListener(this);
        super.onDestroyView();
    }

    @Override
    public void onConfirm() {
        if (isFromEdit) {
            getActivity().finish();
        } else {
            cancleTTTSTask();
        }
    }

    protected void cancleTTTSTask() {
        // The cached value is cast to String, so a cached value of another type throws
        // ClassCastException here.
        mTTSCancleTaskPresenter.cancelMergeTtsTask((String) UnisCacheUtils.getResult("tts_mode_code"));
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mRootView) {
        super.initView(savedInstanceState, mRootView);
        // Installed on the root view after super.initView has supplied it.
        backPressed(mRootView);
    }

    /**
     * 监听返回键
     */
    private void backPressed(View root) {
        //fragment默认不获取焦点，所以先手动获取焦点
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, final KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press calls onKeyBack once rather than on
                // both down and up; returning true consumes that Back event.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_BACK:
                            //监听到返回键以后要进行的操作。。。
                            onKeyBack();
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Empty by default, so Back is consumed with no effect unless a subclass overrides this.
     */
    protected void onKeyBack() {
    }
}
