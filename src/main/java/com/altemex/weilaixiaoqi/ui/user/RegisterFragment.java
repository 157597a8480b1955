/*
 * Drives registration by phone number. Text watchers on the account, code and password fields
 * enable the code and register buttons, and clicks send code and registration requests through
 * UniKarAccountManager, whose callback posts each reaction to the main handler. A result whose tag
 * is neither the code nor the login tag triggers a login with phoneNum and the current password. A
 * login result saves tokens and the account id, then chains getUserInfo, afterGetUserInfo and
 * getDeviceInfo, which opens either the main screen or the add-device screen and finishes the
 * activity; failures in that chain return to LoginActivity.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.model.CommonMessageHeadBean;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.EasemobHelper;
import com.altemex.weilaixiaoqi.util.PopupWindowUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.TimeButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RegisterFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.edit_account)
    EditText edit_account;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.btn_get_code)
    TimeButton btn_get_code;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.btn_delete)
    ImageView btn_delete;
    @Bind(R.id.btn_show_passwd)
    ImageView btn_show_passwd;
    @Bind(R.id.btn_regist)
    Button btn_regist;
    @Bind(R.id.text_login)
    TextView text_login;
    @Bind(R.id.text_abroad_account_regist)
    TextView text_abroad_account_regist;
    /**
     * Created in initData with callback attached; every code, register and login request goes
     * through it.
     */
    private UniKarAccountManager manager;
    /**
     * Last number taken from the account field when the code or register button was clicked; the
     * automatic login and the stored phone number both read it, not the field's current text.
     */
    private String phoneNum;
    private KarUserManager mKarUserManager;
    @Override
    protected String getPageTitle() {
        return getString(R.string.regist_title);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        manager = new UniKarAccountManager(getContext());
        manager.setKarCallback(callback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBar().setVisibility(View.GONE);

        ImageView rightIcon = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.ic_setup_network, Gravity.RIGHT);
        // Giving the toolbar icon this id lets onClick's switch route it to network setup,
        // although the toolbar itself was just hidden.
        rightIcon.setId(R.id.btn_title_right);
        rightIcon.setOnClickListener(this);

        btn_get_code.setOnClickListener(this);
        // Both buttons start disabled; only the text watchers below turn them on.
        btn_get_code.setEnabled(false);
        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_abroad_account_regist.setOnClickListener(this);
        // These two views have no @Bind field, so they are found directly in mContentView and
        // handled by the same onClick.
        mContentView.findViewById(R.id.rlback).setOnClickListener(this);
        mContentView.findViewById(R.id.lw123456).setOnClickListener(this);

        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // checkInputState runs on every account edit, so the register button tracks all
                // three fields and not just this one.
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }
                // The code button needs exactly 11 characters: 10 or 12 both disable it, while
                // checkInputState accepts 11 or more.
                if (s.length() == 11) {
                    btn_get_code.setEnabled(true);
                } else
                    btn_get_code.setEnabled(false);
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password edits also recheck the register button; the show-password toggle is
                // hidden while the field is empty.
                checkInputState();
                if (s.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code edits only need the register-button check.
                checkInputState();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_regist;
    }

    UniKarCallback callback = new UniKarCallback() {
        @Override
        public void onEvent(final KarEvent event) {
            // Callbacks post to the main handler, so views and toasts are touched on the main
            // thread whichever thread the manager calls back on.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        // Event type 1004 shows the loading dialog and 1005 dismisses it; any
                        // other type, or a null event, changes nothing.
                        if (event.getEventType() == 1004) {
                            PopupWindowUtils.getInstance().showDialog(getString(R.string.loading),getActivity());

                        } else if (event.getEventType() == 1005) {
                            PopupWindowUtils.getInstance().dismissDialog();

                        }
                    }
                }
            });
        }

        @Override
        public void onError(final KarError error) {
            Logger.d("onError:" + JsonParseUtil.object2Json(error));
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // An error whose code equals USER_EXIT shows nothing, USER_NOEXIT shows its
                    // message, and any other code shows its message too.
                    if (error.getUcerrorCode().equals(Constant.USER_EXIT) || error.getUcerrorCode().equals(Constant.USER_NOEXIT)) {
                        if (error.getUcerrorCode().equals(Constant.USER_NOEXIT)) {
                            Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                        }
                    } else {
                        Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                    }
                }
            });
        }

        @Override
        public void onResult(final KarResult result) {
            // only the tag is logged: login results carry the account tokens
            Logger.d("onResult:" + (result == null ? null : result.getTag()));
            // Logs only the enum's name, a constant, next to the tag logged above.
            Logger.d("TAGEnum.VERICODE.name():" + TAGEnum.VERICODE.name());
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (result == null) {
                        return;
                    }

                    // Tags are matched by their describe strings, not by enum identity.
                    if ((result.getTag().getDescribe()).equals(TAGEnum.VERICODE.getDescribe())) {
                        // The raw response is parsed into CommonMessageHeadBean only to toast its
                        // message; if parsing yields null, nothing is shown.
                        CommonMessageHeadBean responseInfo = JsonParseUtil.json2Object(result.getOrigResult(), CommonMessageHeadBean.class);//返回码信息
                        if (responseInfo != null) {
                            Toaster.showShortToast(getContext(), responseInfo.getMessage());
                        }
                    } else if ((result.getTag().getDescribe()).equals(TAGEnum.LOGIN_KAR.getDescribe())) {
                        final FragmentActivity context = getActivity();
                        // A login-tagged result is cast to AccountResult to read the token,
                        // validity time and account number.
                        AccountResult data = (AccountResult) result;//登录返回结果
                        if (data != null) {
                            //用户登录成功后及时保存 flushToken 信息
                            SharedPreferencesUtils.setflushToken(context, data.getFlushToken());
                            // Expiry is now plus validity seconds times 1000L; with 7200 s it
                            // lands 7,200,000 ms ahead. The long literal keeps the product from
                            // overflowing int arithmetic.
                            SharedPreferencesUtils.setflushTokenTime(context, System.currentTimeMillis() + data.getAccessTKValidTime() * 1000L);
                            SharedPreferencesUtils.setAccountId(context,String.valueOf(data.getKarAccount()));

                            // The account number, as a string, is also registered with the Easemob
                            // helper and saved with the whole result before user info is fetched.
                            EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(data.getKarAccount()));
                            UserInfoUtils.setAccountResult(getActivity(), data);
                            // getUserInfo takes a list, so a one-element list with this account is
                            // built; afterGetUserInfo later reads element 0.
                            List<String> list = new ArrayList<>();
                            list.add(data.getKarAccount() + "");
                            getUserInfo(list);
                            Log.d("Login", "LOGIN_CODE");
                        }
                    } else {
                        // Any other tag starts a login with the saved phoneNum and the password
                        // field's trimmed text at this moment, so a password edited after clicking
                        // register is the one used.
                        manager.login(phoneNum, edit_password.getText().toString().trim());
                    }

                }
            });

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rlback and text_login share one branch: open LoginActivity and finish this activity.
            case R.id.rlback:
            case R.id.text_login:
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_get_code:
                // phoneNum is overwritten here, before validation, so even a rejected number
                // replaces the previous value.
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getContext(), R.string.phone_num_empty);
                } else {
                    // An empty number gets its own toast; otherwise Utils.checkPhoneNum decides
                    // between requesting a code and a wrong-number toast.
                    if (Utils.checkPhoneNum(phoneNum)) {
                        getVeriCode(phoneNum);
                    } else
                        Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                }
                break;
            case R.id.btn_show_passwd:
                // The password is shown when the current method is the HideReturns instance, so
                // this compares by identity and flips to masked, and otherwise flips to shown.
                if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {//显示状态判断
                    btn_show_passwd.setSelected(false);
                    edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Setting a transformation method resets the selection, so the cursor is moved
                    // back to the end of the text.
                    edit_password.setSelection(edit_password.getText().toString().length());
                } else {
                    btn_show_passwd.setSelected(true);
                    edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());
                }
                break;
            case R.id.btn_regist:
                // Registration reads all three fields fresh; the only gate is the button's enabled
                // state set by checkInputState.
                phoneNum = edit_account.getText().toString().trim();
                String veriCode = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                registAccount(phoneNum, veriCode, password);
                break;
            case R.id.btn_title_right:
                // The toolbar icon and lw123456 start the same network-setup screen with request
                // code 667.
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.lw123456:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.text_abroad_account_regist:
                // Switching to the abroad registration screen also finishes this activity.
                startActivity(new Intent(getActivity(), AboradRegisterActivity.class));
                getActivity().finish();
                break;
        }
    }
    private void registAccount(String account, String code, String password) {
        // The manager takes the password before the code, the reverse of this method's parameter
        // order.
        manager.registerAccount(account, password, code);
    }

    private void getVeriCode(String phoneNum) {
        // The countdown starts before the request is sent, so it runs even if the request later
        // fails.
        btn_get_code.startCountdown();
        manager.getVeriCode(phoneNum);
    }

    private void checkInputState() {
        boolean complete = true;
        // The register button needs all three: account at least 11, code at least 4 and password
        // at least 6 characters. Blank checks use trimmed text but lengths use raw text, so seven
        // spaces pass neither, while "12345 " passes as a 6-character password.
        if (!TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().length() >= 11) {
            if (!TextUtils.isEmpty(edit_code.getText().toString().trim()) && edit_code.getText().length() >= 4) {
                if (!TextUtils.isEmpty(edit_password.getText().toString().trim()) && edit_password.getText().length() >= 6) {
                    complete = complete & true;
                } else complete = false;
            } else {
                complete = false;
            }
        } else {
            complete = false;
        }
        if (complete) {
            btn_regist.setEnabled(true);
        } else
            btn_regist.setEnabled(false);
    }

    private void getUserInfo(final List<String> accountList) {
        // The user lookup runs inside the Observable, and its list reaches onRxNext after the
        // io_main transformer.
        Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                subscriber.onNext(mKarUserManager.getUserInfo(accountList));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<UserInfo>>io_main()).subscribe(new RxSubscriber<List<UserInfo>>() {
            @Override
            public void onRxNext(List<UserInfo> userInfos) {
                afterGetUserInfo(userInfos);
            }

            @Override
            public void onRxError(String error) {
                // A null activity means the fragment is detached, so the error is dropped instead
                // of toasting or navigating.
                if (getActivity() == null) {
                    return;
                }
                Toaster.showShortToast(getActivity().getApplicationContext(), error);
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
    }

    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // Only the first entry is stored, matching the single account requested in onResult.
        UserInfoUtils.setUserInfo(userInfos.get(0));
        getActivity().setResult(101);
        //存储用户手机号
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(),phoneNum);
        getDeviceInfo();
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {

        // The device manager is built on the application's base context, not the activity's.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> deviceUniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(deviceUniqueInfoList);
                List<DeviceBaseInfo> deviceBaseInfoList = null;
                // Each lookup depends on the previous one: base info is fetched only for a
                // non-null unique list, and detail info only when base info is non-null; otherwise
                // those parts of DeviceAllInfo stay unset.
                if (deviceUniqueInfoList != null)
                    deviceBaseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(deviceUniqueInfoList);
                if (deviceBaseInfoList != null) {
                    List<DeviceDetailInfo> deviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(deviceUniqueInfoList);
                    deviceAllInfo.setBaseInfos(deviceBaseInfoList);
                    deviceAllInfo.setDetailInfos(deviceDetailInfoList);
                }
                subscriber.onNext(deviceAllInfo);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfo) {
                // At least one bound device opens MainActivity; a null or empty list opens
                // AddDeviceFragment instead.
                if (deviceAllInfo.getUniqueInfoList() != null
                        && deviceAllInfo.getUniqueInfoList().size() > 0) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                } else {
                    Bundle extra = new Bundle();
                    // 669 is passed both as the REQUEST_CODE extra and as the request code of the
                    // start call.
                    extra.putInt("REQUEST_CODE", 669);
                    ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, extra, 669);
                }
                // The activity is finished on both paths, so back never returns to registration.
                getActivity().finish();
            }

            @Override
            public void onRxError(String error) {
                // Mirrors getUserInfo's error path: skip if detached, otherwise toast and return
                // to LoginActivity.
                if (getActivity() == null) {
                    return;
                }
                Toaster.showShortToast(getActivity().getApplicationContext(), error);
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
    }
}
