/*
 * Drives an account registration screen: the user enters a phone number, requests a verification
 * code, types the code and a password, and submits them through a UniKarAccountManager. initView
 * routes every click to onClick and attaches text watchers that re-run checkInputState, so the
 * register button is enabled only while all three fields meet their length minimums. initData
 * creates the manager and registers callback, so it must run before any click that reaches the
 * manager. Results arrive through callback, which reposts to getMainHandler() and routes on the
 * result tag's describe string; a registration result ends in showResult, which sends the user to
 * login.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.CommonMessageHeadBean;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.PopupWindowUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.TimeButton;

/**
 * Handles every clickable view itself, through onClick keyed by view id.
 */
public class OverseaRegisterFragment extends AppBaseFragment implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.fragment_abroad_regist;
    }

    /**
     * Assigned directly by OverseaRegisterFragment$$ViewBinder, which is why these fields are
     * package-visible rather than private.
     */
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
    @Bind(R.id.tv_zone)
    TextView tv_zone;
    /**
     * Holds the trimmed account text read on a get-code or register click; it is overwritten on
     * each such click, not while typing.
     */
    private String phoneNum;
    /**
     * Null until initData runs; all requests go through registAccount or getVeriCode.
     */
    private UniKarAccountManager manager;

    @Override
    public BasePresenter initPresenter() {
        // No presenter: this screen calls the account manager directly.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBar().setVisibility(View.GONE);

        // The prefix is only displayed; it is never added to the number sent to the manager.
        tv_zone.setText("＋886");
        btn_get_code.setOnClickListener(this);
        // Both action buttons start disabled; the account watcher enables get-code once any text
        // is typed, and checkInputState enables register.
        btn_get_code.setEnabled(false);
        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);

        // These two views are not bound fields, so they are looked up in mContentView; onClick
        // tells them apart by id.
        mContentView.findViewById(R.id.rlback).setOnClickListener(this);
        mContentView.findViewById(R.id.lw123456).setOnClickListener(this);
        edit_account.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Each watcher calls checkInputState first, so the register button's enabled state
                // follows every edit to any of the three fields.
                checkInputState();
                // The clear button and get-code depend only on emptiness here; the number's format
                // is checked later, when get-code is clicked.
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_get_code.setEnabled(true);
                } else {
                    btn_delete.setVisibility(View.GONE);
                    btn_get_code.setEnabled(false);
                }
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                checkInputState();
                // The show/hide toggle is visible only while there is a password to reveal.
                if (s.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                checkInputState();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The callback has to be set before any request so that its events and results reach this
        // fragment.
        manager = new UniKarAccountManager(getContext());
        manager.setKarCallback(callback);
    }

    /**
     * Built when the fragment instance is constructed, so it already exists when initData hands it
     * to the manager.
     */
    UniKarCallback callback = new UniKarCallback() {

        @Override
        public void onEvent(final KarEvent event) {
            // Every callback method reposts its work through getMainHandler() before touching
            // dialogs or toasts, and ignores a null argument.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        // 1004: start loading, 1005: stop loading
                        if (event.getEventType() == 1004) {
                            PopupWindowUtils.getInstance().showDialog(getString(R.string.loading), getActivity());
                        } else if (event.getEventType() == 1005) {
                            PopupWindowUtils.getInstance().dismissDialog();
                        }
                    }
                }
            });
        }

        @Override
        public void onError(final KarError error) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        Toaster.showShortToast(getContext(), error.getErrorMsg());
                    }
                }
            });
        }

        @Override
        public void onResult(final KarResult result) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // The tag's describe string identifies which request a result answers; any
                        // other describe value is ignored.
                        String describe = result.getTag().getDescribe();
                        // A verification-code result is shown; a registration result shows its message
                        // and leads to login.
                        if ("getVeriCode".equals(describe)) {
                            Toaster.showShortToast(getContext(), result.getOrigResult());
                        } else if ("registerAccount".equals(describe)) {
                            // The raw result is parsed as a CommonMessageHeadBean; if parsing
                            // yields null, nothing is shown and the user stays on this screen.
                            CommonMessageHeadBean responseInfo = JsonParseUtil.json2Object(result.getOrigResult(), CommonMessageHeadBean.class);
                            if (responseInfo != null) {
                                // Passing true makes the popup's completion action open login and
                                // finish this activity.
                                showResult(responseInfo.getMessage(), true);
                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_regist:
                // Register sends the trimmed values without further checks, relying on
                // checkInputState to have enabled the button only for input that is long enough.
                phoneNum = edit_account.getText().toString().trim();
                String verificationCode = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                registAccount(phoneNum, verificationCode, password);

                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_get_code:
                // Empty input and a number rejected by Utils.checkPhoneNum each get their own
                // toast; only a number that passes starts the countdown and sends the request.
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getActivity(), R.string.phone_num_empty);
                } else if (Utils.checkPhoneNum(phoneNum)) {
                    getVeriCode(phoneNum);
                } else {
                    Toaster.showShortToast(getActivity(), R.string.phone_num_wrong);
                }

                break;
            case R.id.btn_show_passwd:
                // The comparison is by identity with the shared HideReturnsTransformationMethod
                // instance. If the password is currently shown it is masked again; any other
                // method, including none, is switched to the shown state. The eye icon's selected
                // state mirrors this, and the cursor is moved to the end after each switch.
                if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    btn_show_passwd.setSelected(false);
                    edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());
                } else {
                    btn_show_passwd.setSelected(true);
                    edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());
                }
                break;
            case R.id.text_login:
                getActivity().finish();
                ActivityJumpUtils.toLogin(this);
                break;
            case R.id.lw123456:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.rlback:
                getActivity().finish();
                break;
        }
    }

    /**
     * The manager takes the password before the code, so its argument order differs from this
     * method's.
     */
    private void registAccount(String account, String code, String password) {
        manager.registerAccount(account, password, code);
    }

    private void getVeriCode(String phone) {
        // The countdown starts before the request is sent, so it runs even if the request later
        // reports an error.
        btn_get_code.startCountdown();
        manager.getVeriCode(phone);
    }

    private void showResult(String result, final boolean isRegist) {
        // The Runnable is the popup's completion action. It dismisses the popup first; for a
        // registration result it then opens login using the activity captured at that moment, and
        // finishes that activity.
        PopupWindowUtils.getInstance().showResult(result, new Runnable() {
            @Override
            public void run() {
                PopupWindowUtils.getInstance().dismissDialog();
                if (isRegist) {
                    FragmentActivity activity = getActivity();
                    {
                        ActivityJumpUtils.toLogin(activity);
                        activity.finish();
                    }
                }
            }
        });
    }

    private void checkInputState() {
        // Length is counted on the untrimmed text, while emptiness uses the trimmed text. An
        // account of 11 digits passes, but 11 spaces fail the emptiness test. The code needs at
        // least 4 characters and the password at least 6.
        boolean isGoodAmount = !TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().length() >= 11;
        boolean isGoodCode = !TextUtils.isEmpty(edit_code.getText().toString().trim()) && edit_code.getText().length() >= 4;
        boolean isGoodPasswd = !TextUtils.isEmpty(edit_password.getText().toString().trim()) && edit_password.getText().length() >= 6;
        if (isGoodAmount && isGoodCode && isGoodPasswd) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }

    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.abroad_account_regist_title);
    }
}
