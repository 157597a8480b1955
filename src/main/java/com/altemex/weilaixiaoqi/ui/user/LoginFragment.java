/*
 * Drives a phone-and-password login screen. It keeps the login button enabled only while both
 * fields hold at least six characters, can remember the password through SharedUtils, and sends
 * valid phone numbers to UniKarAccountManager. initData hands the manager
 * intentImpl.uniKarCallback and gives intentImpl the fragment's callback, which shows or hides the
 * progress dialog on events and toasts errors. On a LOGIN_KAR result, callback saves the tokens
 * and the account id, and then getUserInfo, afterGetUserInfo and getDeviceInfo each start the next
 * step. The last step opens either MainActivity or the add-device page and finishes the host
 * activity, while phone_num carries the attempted account through the chain.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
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
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ScreenUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.interfaces.IntentCallback;
import com.altemex.weilaixiaoqi.interfaces.impl.IntentImpl;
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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户名、密码登录页面
 */
public class LoginFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.edit_account)        //用户名
    EditText edit_account;
    @Bind(R.id.edit_password)        //密码
    EditText edit_password;
    @Bind(R.id.btn_delete)          //删除图标
    ImageView btn_delete;
    @Bind(R.id.btn_show_passwd)     //显示密码的图标
    ImageView btn_show_passwd;
    @Bind(R.id.btn_login)           //登陆按钮
    Button btn_login;
    @Bind(R.id.text_regist_account)//注册
    TextView text_regist_account;
    @Bind(R.id.text_reset_password) //重置密码
    TextView text_reset_password;
    @Bind(R.id.lw123456) //连网
    ImageView mLwIv;
    @Bind(R.id.ll_rember_psw) //记住密码
    LinearLayout mRemberPsw;
    @Bind(R.id.iv_remberPsw) //记住密码
    ImageView mRemberPswIv;

    private SharedPreferences preferences;
    private UniKarAccountManager manager;
    /**
     * Set by login and read later by onResult and afterGetUserInfo, so it holds the account of the
     * latest login attempt, not whatever the field shows when the reply arrives.
     */
    private String phone_num;
    /**
     * Attached to the activity in initData and detached in onDestroyView; it supplies the
     * uniKarCallback given to the manager and is handed callback.
     */
    private IntentImpl intentImpl = new IntentImpl();

    private String mLoginName;  //登陆的账号
    private KarUserManager mKarUserManager; //获取用户信息manager

    /**
     * 是否记住密码
     */
    private boolean mIsRemberPsw;

    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected String getPageTitle() {
        return "登录";
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mKarUserManager = new KarUserManager(getActivity());
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        preferences = getActivity().getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        manager = new UniKarAccountManager(getActivity().getApplicationContext());
        manager.setKarCallback(intentImpl.uniKarCallback);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);

        getToolBar().setVisibility(View.GONE);
        ImageView add_image = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.ic_setup_network, Gravity.RIGHT);
        add_image.setId(R.id.btn_title_right);
        add_image.setOnClickListener(this);
        hideBackBtn();

        // A stored number other than the string "0" is prefilled and shows the delete icon; this
        // runs before the account watcher is added, so it triggers neither checkInputState nor an
        // existence check.
        if (!SharedPreferencesUtils.getUserPhoneNumber(getActivity()).equals("0")) {
            btn_delete.setVisibility(View.VISIBLE);
            edit_account.setText(SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        }
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_regist_account.setOnClickListener(this);
        text_reset_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Starts disabled; checkInputState is the only code that enables it again.
        btn_login.setEnabled(false);
        mLwIv.setOnClickListener(this);
        mRemberPsw.setOnClickListener(this);
        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }
                // checkAccountExist runs only when the length is exactly 11 after an edit, such as
                // typing the 11th character or deleting a 12th, so longer or shorter input never
                // triggers it.
                if (s.length() == 11) {
                    manager.checkAccountExist(edit_account.getText().toString());//检查手机号是否已经被注册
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
                checkInputState();
                // While remembering is on, each non-empty edit rewrites the stored password, and
                // while it is off each edit stores an empty string; an edit that empties the field
                // writes nothing.
                if (s.length() > 0) {
                    if (mIsRemberPsw) {
                        /** 记住密码 **/
                        SharedUtils.setPsw(s.toString());
                    } else {
                        SharedUtils.setPsw("");
                    }
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });

        /** 读取是否记住密码 **/
        mIsRemberPsw = SharedUtils.isRemberPsw();
        // The flag is read before the password is restored on the next line, so the password
        // watcher sees the right value when setText fires it; restoring also runs checkInputState,
        // which can enable login with both fields prefilled.
        mRemberPswIv.setImageResource(mIsRemberPsw ? R.drawable.denglv08 : R.drawable.denglv05);
        edit_password.setText(mIsRemberPsw ? SharedUtils.getPsw() : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                edit_account.setText("");
                break;

            case R.id.btn_show_passwd:
                // Identity with the shared HideReturnsTransformationMethod instance means the
                // password is currently visible; any other method counts as hidden, so a tap from
                // that state reveals it and marks the icon selected.
                if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    btn_show_passwd.setSelected(false);
                    edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());//将光标移至文字末尾
                } else {
                    btn_show_passwd.setSelected(true);
                    edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());//将光标移至文字末尾
                }
                break;
            case R.id.btn_login:
                ScreenUtils.hideKeyboard(getContext(), v);
                // Both values are trimmed before use, and only the account is validated; an
                // invalid number shows phone_num_wrong and sends no request.
                String account = edit_account.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
            /**校验手机号**/
                if (Utils.checkPhoneNum(account)) {
                    login(account, password);
                } else {
                    Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                }
                break;
            case R.id.text_regist_account://跳到注册页面
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                // Finishing the host activity takes this login screen out of the back stack, so
                // leaving the registration page does not return here.
                getActivity().finish();
                break;
            case R.id.text_reset_password: //重置密码
                account = edit_account.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);

                // phone_num is added only when it passes checkPhoneNum, so a partial entry reaches
                // the reset page without it; type 0 is always sent.
                if (Utils.checkPhoneNum(account)) {
                    bundle.putString("phone_num", account);
                }
                ActivityJumpUtils.toResetPassword(this, bundle, 1000);

                break;
            // The toolbar image added in initView and the lw123456 image share this case, both
            // opening network setup with request code 667.
            case R.id.btn_title_right:
            case R.id.lw123456: //连网
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.ll_rember_psw: //记住密码
                // Turning it on saves the current field text at once, and turning it off stores an
                // empty password, so the stored value matches the flag; the password watcher keeps
                // it current afterwards.
                mIsRemberPsw = !mIsRemberPsw;
                SharedUtils.setRemberPsw(mIsRemberPsw);
                SharedUtils.setPsw(mIsRemberPsw ? edit_password.getText().toString() : "");
                mRemberPswIv.setImageResource(mIsRemberPsw ? R.drawable.denglv08 : R.drawable.denglv05);
                break;

            default:
                break;
        }
    }

    /**
     * Runs for any request code, including 1000 from reset password and 667 from network setup,
     * and always empties the password field; because the field ends empty, the watcher leaves the
     * stored password untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        edit_password.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initData.
        intentImpl.detachView();
    }

    //登陆
    private void login(String username, String password) {
        // The number is saved before the request is sent, so it is prefilled next time even if
        // login fails; afterGetUserInfo saves it again on success.
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), username);
        Logger.d("login:" + username);
        phone_num = username;
        manager.login(username, password);
    }

    /**
     * Both fields need at least six characters: an 11-character account with a 5-character
     * password keeps login disabled, and a sixth password character enables it. The phone format
     * is checked only when login is tapped.
     */
    public void checkInputState() {
        boolean flag = !TextUtils.isEmpty(edit_account.getText().toString()) && edit_account.getText().length() >= 6;
        boolean flag1 = !TextUtils.isEmpty(edit_password.getText().toString()) && edit_password.getText().length() >= 6;

        if (flag && flag1) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    IntentCallback callback = new IntentCallback() {
        @Override
        public void onEvent(KarEvent event) {
            // Event type 1000 shows the logining dialog and 1001 dismisses it; other event types
            // are ignored.
            switch (event.getEventType()) {
                case 1000:
                    PopupWindowUtils.getInstance().showDialog(getString(R.string.logining), getActivity());
                    break;
                case 1001:
                    PopupWindowUtils.getInstance().dismissDialog();
                    break;
            }
        }

        @Override
        public void onError(KarError error) {
            String ucerrorCode = error.getUcerrorCode();
            // USER_EXIT is toasted and USER_NOEXIT is dropped, both leaving the dialog as it is;
            // any other error code is toasted and also dismisses the progress dialog.
            if (ucerrorCode.equals(Constant.USER_EXIT) || ucerrorCode.equals(Constant.USER_NOEXIT)) {
                if (error.getUcerrorCode().equals(Constant.USER_EXIT)) {
                    Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                }
            } else {
                Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onResult(KarResult result) {
            Logger.d("login onResult：" + JsonParseUtil.object2Json(result));
            // Only LOGIN_KAR results are acted on; any other tag is just logged above.
            if (result.getTag().equals(TAGEnum.LOGIN_KAR)) {//登陆请求完成
                FragmentActivity activity = getActivity();
                AccountResult accountResult = (AccountResult) result;
                if (accountResult != null) {
                    SharedPreferencesUtils.setflushToken(activity, accountResult.getFlushToken());
                    // Validity is in seconds and is turned into an absolute time in milliseconds:
                    // 7200 gives now plus 7,200,000 ms. The L suffix keeps the multiplication in
                    // long arithmetic.
                    SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + accountResult.getAccessTKValidTime() * 1000L);
                    SharedPreferencesUtils.setAccountId(activity, String.valueOf(accountResult.getKarAccount()));
                    //记录用户登陆的账号
                    SharedUtils.setLoginName(phone_num);
                    SharedUtils.setMemberId("" + accountResult.getKarAccount());
                    EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
                    UserInfoUtils.setAccountResult(getActivity(), accountResult);
                    // A one-element list with this account id is all that getUserInfo asks for,
                    // which is why afterGetUserInfo reads only entry 0.
                    List<String> accountList = new ArrayList<>();
                    accountList.add(accountResult.getKarAccount() + "");
                    getUserInfo(accountList);
                    Log.d("Login", "LOGIN_CODE");
                }
            }
        }
    };

    /**
     * 获取用户信息
     *
     * @param accountList 用户帐号列表
     */
    private void getUserInfo(final List<String> accountList) {
        // mKarUserManager.getUserInfo runs inside the Observable once it is subscribed, with
        // scheduling taken from RxSchedulersHelper.io_main(); it emits one list and then
        // completes.
        Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                List<UserInfo> userInfos = mKarUserManager.getUserInfo(accountList);
                subscriber.onNext(userInfos);
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulersHelper.<List<UserInfo>>io_main())
                .subscribe(new RxSubscriber<List<UserInfo>>() {
                    @Override
                    public void onRxNext(List<UserInfo> userInfos) {
                        afterGetUserInfo(userInfos);
                    }

                    @Override
                    public void onRxError(String errorMsg) {
                        // The application instance is used so the toast does not depend on
                        // getActivity().
                        Toaster.showShortToast(KarApplication.getInstance(), errorMsg);
                    }
                });
    }

    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // Caches the first user, which matches the single id requested. setResult(101) comes
        // before getDeviceInfo, whose onRxNext finishes the activity, so the result is set before
        // the host closes.
        UnisCacheUtils.put("user_info", userInfos.get(0));
        /**返回通知登陆结果**/
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phone_num);
        getDeviceInfo();
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        final UniKarDeviceManager mUniKarDeviceManager;
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo deviceAllInfo1 = new DeviceAllInfo();
                // Each lookup runs only if the one before returned non-null: null unique infos
                // leave base and detail unset, and null base infos leave detail unset.
                List<DeviceUniqueInfo> deviceUniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo1.setUniqueInfoList(deviceUniqueInfos);
                List<DeviceBaseInfo> deviceBaseInfos = null;
                if (deviceUniqueInfos != null) {
                    deviceBaseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(deviceUniqueInfos);
                }
                List<DeviceDetailInfo> deviceDetailInfos = null;
                if (deviceBaseInfos != null) {
                    deviceDetailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(deviceUniqueInfos);
                    deviceAllInfo1.setBaseInfos(deviceBaseInfos);
                    deviceAllInfo1.setDetailInfos(deviceDetailInfos);
                }
                // The unique list is stored even when it is null, and onRxNext chooses where to go
                // from that list alone.
                subscriber.onNext(deviceAllInfo1);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main())
                .subscribe(new RxSubscriber<DeviceAllInfo>() {
                    @Override
                    public void onRxNext(DeviceAllInfo deviceAllInfo1) {
                        // The fragment may be detached while the lookups run; returning here skips
                        // both the navigation and finish.
                        if (getActivity() == null) {
                            return;
                        }
                        // With two bound devices MainActivity opens; a null or empty list opens
                        // AddDeviceFragment with request code 669, also passed in the bundle as
                        // REQUEST_CODE. In both cases the host activity is then finished.
                        if (deviceAllInfo1.getUniqueInfoList() != null && deviceAllInfo1.getUniqueInfoList().size() > 0) {
                            //已绑定设备则进入主界面
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("REQUEST_CODE", 669);
                            ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle, 669);
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onRxError(String errorMsg) {
                        // A failed device lookup only shows a toast; the activity stays open with
                        // result 101 already set.
                        Toaster.showShortToast(KarApplication.getInstance(), errorMsg);
                    }
                });

    }
}
