/*
 * Screen where a user resets or changes a password with a phone verification code. The user types
 * a phone number, asks for a code (which starts a countdown on the button), then types the code
 * and a new password. The submit button stays disabled until checkInputState accepts all three
 * fields, and it then calls manager.resetPassword. Replies reach the callback field: events show
 * or hide a progress dialog, a RESET_PASS result shows a toast, and an error code "0000" starts a
 * login. A LOGIN_KAR result saves session data, fetches the user's info, opens MainActivity and
 * closes this activity.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.interfaces.IntentCallback;
import com.altemex.weilaixiaoqi.interfaces.impl.IntentImpl;
import com.altemex.weilaixiaoqi.model.ZoneDescriptionModel;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.EasemobHelper;
import com.altemex.weilaixiaoqi.util.PopupWindowUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.TimeButton;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowSelectZone;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ResetPasswordFragment extends AppBaseFragment implements View.OnClickListener {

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
    @Bind(R.id.rl_zone)
    RelativeLayout rl_zone;
    @Bind(R.id.btn_down)
    ImageView btn_down;
    @Bind(R.id.tv_zone)
    TextView tv_zone;


    /**
     * Sends the verification-code, reset and login requests. initData hands it
     * intentImpl.uniKarCallback to report through.
     */
    private UniKarAccountManager manager;
    /**
     * Holds the phone number read from edit_account on the last get-code or submit tap. The login
     * after error "0000" and the phone number saved after login both use this value, not the
     * field's current text.
     */
    private String phoneNum;
    private IntentImpl intentImpl = new IntentImpl();
    private KarUserManager mKarUserManager;
    /**
     * Read from the "type" argument. 0 selects the reset wording for the title and the submit
     * button; any other value selects the modify wording.
     */
    private int type = 0;
    /**
     * Filled by initZoneDescription; setArea indexes into it with the position chosen in the zone
     * popup.
     */
    private List<ZoneDescriptionModel> zoneDescriptionModelList = new ArrayList<>();
    private PopupWindowSelectZone mPopupWindowSelectZone;
    /**
     * Code shown after "+" in tv_zone. It starts as "86", which matches the first list entry, and
     * only setArea changes it.
     */
    private String zone_description = "86";
    /**
     * Optional "phone_num" argument; when it is not empty it prefills edit_account.
     */
    private String mPhoneNumber;


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Expects an arguments Bundle; missing keys fall back to type 0 and a null phone number.
        Bundle extra = getArguments();
        type = extra.getInt("type", 0);
        mPhoneNumber = extra.getString("phone_num");
        manager = new UniKarAccountManager(getContext());
        intentImpl.attachView(getActivity());
        // callback is a field initializer, so it already exists here, before intentImpl receives
        // it and before manager is given intentImpl.uniKarCallback.
        intentImpl.setIntentCallback(callback);
        manager.setKarCallback(intentImpl.uniKarCallback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The toolbar is hidden and the layout's own tv_title shows getPageTitle, which depends on
        // type, so type must be read before this runs.
        getToolBar().setVisibility(View.GONE);
        ((TextView) mContentView.findViewById(R.id.tv_title)).setText(getPageTitle());
        initZoneDescription();
        btn_get_code.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        rl_zone.setOnClickListener(this);
        // Submit starts disabled; only checkInputState enables it.
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        text_login.setVisibility(View.GONE);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        if(type == 0){
            btn_regist.setText(getString(R.string.reset_password));
        }else {
            btn_regist.setText(getString(R.string.modify_password));
        }
        // The prefill happens before the watchers below are added, so it triggers neither
        // checkInputState nor the delete icon. The get-code button is enabled directly instead.
        if(!TextUtils.isEmpty(mPhoneNumber)){
            btn_get_code.setEnabled(true);
            edit_account.setText(mPhoneNumber);
        }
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
                // Submit state is checked again after every edit, and the delete icon shows only
                // while there is text. Get-code is enabled at 10 or 11 characters but never
                // disabled here: after typing 11 digits and deleting two, it stays enabled.
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }
                if (s.length() == 11 || s.length() == 10) {
                    btn_get_code.setEnabled(true);
                }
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
                // The eye icon is visible only while the password field has text.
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
                checkInputState();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password1;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return (type == 0 ? getString(R.string.reset_password_title) : getString(R.string.modify_password_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                getActivity().finish();
                break;
            case R.id.btn_get_code:
                phoneNum = edit_account.getText().toString().trim();
                // An empty number and a number rejected by Utils.checkPhoneNum each get their own
                // toast. Only a number that passes starts the countdown and the request.
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getContext(), R.string.phone_num_empty);
                } else {
                    if (Utils.checkPhoneNum(phoneNum)) {
                        getVeriCode(phoneNum);
                    } else {
                        Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                    }
                }
                break;
            case R.id.btn_regist:
                // The trimmed values go straight to registAccount; the only gate is that
                // checkInputState has enabled this button.
                phoneNum = edit_account.getText().toString().trim();
                String code = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                registAccount(phoneNum, code, password);
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                // The comparison is by identity with the shared singleton, so any other
                // transformation counts as hidden and a tap reveals the text. The icon's selected
                // state follows visibility, and setSelection puts the cursor back at the end after
                // the swap.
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
                // Opens login and closes the current activity, so a back press does not return
                // here.
                ActivityJumpUtils.toLogin(this);
                getActivity().finish();
                break;
            case R.id.lw123456:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.rl_zone:
                showZoneDescription(v);
                break;

        }
    }
    private void checkAccount(final String account) {
    }

    /**
     * manager.resetPassword takes the password before the verification code, the reverse of this
     * method's parameters.
     */
    private void registAccount(String account, String verifyCode, String password) {
        manager.resetPassword(account, password, verifyCode);
    }

    private void getVeriCode(String account) {
        // The countdown starts before the request is sent, whatever the outcome of that request.
        btn_get_code.startCountdown();
        manager.getVeriCode(account);
    }

    /**
     * 选择地区
     */
    public void setArea(int position) {
        // Puts the arrow back down, then stores the chosen entry's code. For example, position 1
        // gives "886" and tv_zone shows "+886". position must fall within the list, which
        // initZoneDescription fills with two entries.
        btn_down.setImageResource(com.altemex.weilaixiaoqi.R.drawable.pfeil);
        zone_description = zoneDescriptionModelList.get(position).getCode();
        tv_zone.setText("+" + zone_description);
        if (mPopupWindowSelectZone != null) {
            mPopupWindowSelectZone.dismiss();
        }
    }

    private void showZoneDescription(View view) {

        // A new popup is built on every tap and kept in mPopupWindowSelectZone so setArea can
        // dismiss it. The arrow points up while the popup shows, and the dismiss listener points
        // it down again however the popup closes.
        mPopupWindowSelectZone = new PopupWindowSelectZone(getActivity(), new PopupWindowSelectZone.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                setArea(index);
            }
        }, zoneDescriptionModelList);
        mPopupWindowSelectZone.setFocusable(true);
        mPopupWindowSelectZone
                .setAnimationStyle(com.altemex.weilaixiaoqi.R.style.Animations_GrowFromBottom);
        mPopupWindowSelectZone.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindowSelectZone.update();
        btn_down.setImageResource(com.altemex.weilaixiaoqi.R.drawable.pfeil_up);
        mPopupWindowSelectZone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btn_down.setImageResource(com.altemex.weilaixiaoqi.R.drawable.pfeil);
            }
        });
    }

    /**
     * Appends two entries in the fixed order that setArea's positions refer to. The list is never
     * cleared, so each call adds two more.
     */
    private void initZoneDescription() {
        ZoneDescriptionModel china = new ZoneDescriptionModel();
        china.setCode("86");
        china.setName("中国大陆");
        zoneDescriptionModelList.add(china);
        ZoneDescriptionModel hk = new ZoneDescriptionModel();
        hk.setCode("886");
        hk.setName("中国台湾");
        zoneDescriptionModelList.add(hk);
    }

    IntentCallback callback = new IntentCallback() {

        @Override
        public void onError(KarError error) {
            Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
            // Every error shows its message as a toast and dismisses the dialog. An error whose
            // code is "0000" also logs in with phoneNum and the current trimmed password.
            if (error.getUcerrorCode().equals("0000")) {
                manager.login(phoneNum, edit_password.getText().toString().trim());
            }
            PopupWindowUtils.getInstance().dismissDialog();
        }

        @Override
        public void onEvent(KarEvent event) {
            // Event 1006 (reset begins) shows the progress dialog and 1007 hides it. Other event types are
            // ignored.
            if (event.getEventType() == 1006) {
                PopupWindowUtils.getInstance().showDialog(getString(R.string.reseting_password), getActivity());
            } else if (event.getEventType() == 1007) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onResult(KarResult result) {
            // RESET_PASS only shows the message. LOGIN_KAR, which follows the login started in
            // onError, saves session data and moves on to getUserInfo. Other tags are ignored.
            if (result.getTag().equals(TAGEnum.RESET_PASS)) {
                Toaster.showShortToast(getContext(), result.getMessage());
            } else if (result.getTag().equals(TAGEnum.LOGIN_KAR)) {
                final FragmentActivity activity = getActivity();
                AccountResult accountResult = (AccountResult) result;
                if (null != accountResult) {
                    SharedPreferencesUtils.setflushToken(activity, (accountResult.getFlushToken()));
                    // Stores expiry as an absolute time in epoch milliseconds. The 1000L makes the
                    // product a long, so a valid time of 7200 stores now plus 7,200,000.
                    SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + accountResult.getAccessTKValidTime() * 1000L);
                    SharedPreferencesUtils.setAccountId(activity, String.valueOf(accountResult.getKarAccount()));
                    EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
                    UserInfoUtils.setAccountResult(getActivity(), accountResult);
                    // getUserInfo takes a list; here it holds just the one account id.
                    List<String> accountList = new ArrayList<>();
                    accountList.add(String.valueOf(accountResult.getKarAccount()));
                    getUserInfo(accountList);
                    Log.d("Login", "LOGIN_CODE");
                }
            }
        }

    };

    private void checkInputState() {
        // Submit is enabled only when the account has at least 11 characters, the code at least 4
        // and the password at least 6, each also non-blank after trimming. Lengths are counted on
        // the untrimmed text. For example, "12345678901", "1234" and "abcdef" enable it, while a
        // 5-character password disables it.
        boolean text = !TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().length() >= 11;
        if (!TextUtils.isEmpty(edit_code.getText().toString().trim()) && edit_code.getText().length() >= 4) {
            text = text && true;
        } else {
            text = false;
        }
        if (!TextUtils.isEmpty(edit_password.getText().toString().trim()) && edit_password.getText().length() >= 6) {
            text = text && true;
        } else {
            text = false;
        }

        if (text) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }

    }


    private void getUserInfo(final List<String> accountList) {
        // The lookup runs inside the Observable when it is subscribed, on the schedulers that
        // RxSchedulersHelper.io_main() applies. It emits one list and then completes, and
        // onRxError shows its message as a toast.
        Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                subscriber.onNext(mKarUserManager.getUserInfo(accountList));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<UserInfo>>io_main())
                .subscribe(new RxSubscriber<List<UserInfo>>() {
                    @Override
                    public void onRxNext(List<UserInfo> userInfos) {
                        afterGetUserInfo(userInfos);
                    }

                    @Override
                    public void onRxError(String message) {
                        Toaster.showShortToast(getContext(), message);
                    }
                });
    }

    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // Only the first entry is used, so the list must not be empty. The method sets result 101
        // on the host activity, saves phoneNum, opens MainActivity and closes the current
        // activity.
        UserInfoUtils.setUserInfo(userInfos.get(0));
        getActivity().setResult(101);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
        startActivity(intent);
        getActivity().finish();
    }
}
