/*
 * Collects a device code typed one character per box into four EditTexts and sends it to the
 * presenter for binding. This fragment is the single TextWatcher and key listener for all four
 * boxes: typing moves focus forward, delete in an empty box moves it back, and the bind button is
 * enabled only while every box holds one character. After binding, a group is created for the
 * returned udid, and either group outcome ends with the bind-ok toast and leaving the page.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.device.DeviceBindContract;
import com.altemex.weilaixiaoqi.presenter.device.DeviceBindPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;

public class DeviceBindFragment extends AppBaseFragment<DeviceBindContract.DeviceBindView,
        DeviceBindContract.IDeviceBindPresenter> implements View.OnClickListener,
        TextWatcher, View.OnKeyListener, DeviceBindContract.DeviceBindView {

    @Bind(R.id.et_number_first)
    EditText mEtFirst;
    @Bind(R.id.et_number_second)
    EditText mEtSecond;
    @Bind(R.id.et_number_third)
    EditText mEtThird;
    @Bind(R.id.et_number_fourth)
    EditText mEtFourth;
    @Bind(R.id.btn_bind_device)
    Button mBtnBindDevice;

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_bind;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        mEtFirst.addTextChangedListener(this);
        mEtSecond.addTextChangedListener(this);
        mEtThird.addTextChangedListener(this);
        mEtFourth.addTextChangedListener(this);

        mEtFirst.setOnKeyListener(this);
        mEtSecond.setOnKeyListener(this);
        mEtThird.setOnKeyListener(this);
        mEtFourth.setOnKeyListener(this);
        // Starts disabled because all boxes are empty; only afterTextChanged turns it on.
        mBtnBindDevice.setEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public DeviceBindContract.IDeviceBindPresenter initPresenter() {
        return new DeviceBindPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_bind_title);
    }

    @OnClick({R.id.btn_bind_device})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_device:
                // Joins the four boxes in order, e.g. "A","B","C","D" gives "ABCD"; the button is
                // only enabled when each box has one character.
                String deviceBarCode = mEtFirst.getText().toString() + mEtSecond.getText().toString() +
                                  mEtThird.getText().toString() + mEtFourth.getText().toString();
                mPresenter.bindDevice(deviceBarCode);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The shared watcher is not told which box changed, so the focused box stands in for it;
        // only a length of exactly one advances, and the fourth box has no next box so focus stays
        // there.
        if (s != null && s.length() == 1) {
            EditText focusEt = getFocusedEditText();
            EditText nextEt = getNextEditText(focusEt);
            if (focusEt != null && nextEt != null) {
                focusEt.clearFocus();
                nextEt.requestFocus();
            }
        }
        // Rechecked on every edit, e.g. "1","2","","4" leaves the button disabled until the third
        // box is filled.
        if (mEtFirst.length() == 1 && mEtSecond.length() == 1 && mEtThird.length() == 1 && mEtFourth.length() == 1) {
            mBtnBindDevice.setEnabled(true);
        } else {
            mBtnBindDevice.setEnabled(false);
        }
    }

    /**
     * 获取当前获得焦点的EditText
     * @return
     */
    private EditText getFocusedEditText() {
        if (mEtFirst.hasFocus()) {
            return mEtFirst;
        } else if (mEtSecond.hasFocus()) {
            return mEtSecond;
        } else if (mEtThird.hasFocus()) {
            return mEtThird;
        } else if (mEtFourth.hasFocus()) {
            return mEtFourth;
        }
        return null;
    }

    /**
     * 获取输入框获取焦点
     * @param et
     * @return
     */
    private EditText getNextEditText(EditText et) {
        if (et == mEtFirst) {
            return mEtSecond;
        } else if (et == mEtSecond) {
            return mEtThird;
        } else if (et == mEtThird) {
            return mEtFourth;
        }
        return null;
    }
    /**
     * Mirror of getNextEditText; the first box has no predecessor, so deleting there moves
     * nothing.
     */
    private EditText getPreEditText(EditText et) {
        if (et == mEtSecond) {
            return mEtFirst;
        } else if (et == mEtThird) {
            return mEtSecond;
        } else if (et == mEtFourth) {
            return mEtThird;
        }
        return null;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText focusEt = getFocusedEditText();
        //当输入框里面内容为空，按删除键，焦点移动到上一个输入框
        if(TextUtils.isEmpty(focusEt.getText()) && keyCode == KeyEvent.KEYCODE_DEL  && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText et = getPreEditText(focusEt);

            if (et != null) {
                focusEt.clearFocus();
                et.requestFocus();
            }
        }
        // Returning false leaves the event to the EditText, so delete still removes text in a
        // non-empty box.
        return false;
    }

    @Override
    public void showBindDeviceOk(DeviceBindInfoBean bindInfoBean) {
        Logger.d("showBindDeviceOk");
        //绑定设备之后，创建该设备组
        mPresenter.createGroup(getString(R.string.my_group), bindInfoBean.getUdid());
    }

    @Override
    public void showBindDeviceFailed(String errMsg) {
        // On failure the page stays open with the presenter's message, so the code can be
        // corrected and resent.
        Toaster.showLongToast(getActivity(), errMsg);
    }

    @Override
    public void showCreateGroupOk() {
        Logger.d("showCreateGroupOk");
        bindOkToast(getString(R.string.bind_device_ok));
    }

    @Override
    public void showCreateGroupFailed() {
        Logger.d("showCreateGroupFailed");
        // The device is already bound at this point, so a group failure still reports bind
        // success.
        bindOkToast(getString(R.string.bind_device_ok));
    }


    private void bindOkToast(String toastStr) {
        Toaster.showLongToast(getActivity(), toastStr);
        getActivity().setResult(666);
        getActivity().onBackPressed();
    }
}
