/*
 * Collects the hotspot SSID and password and hands them to NetworkModeFragment. onResume reads the
 * current access point name through WifiAPUtils into the SSID field. A link inside the span text
 * opens the system tethering settings. On next, the input is checked and packed into a bundle,
 * with the SSID and password joined by a separator picked from the AP security type, and
 * NetworkModeFragment is started for a result. A result of 666 is passed on to the host activity,
 * which then goes back. mWifiAPUtils is only created in onResume, so the next click depends on
 * onResume having run first.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.WifiAPUtils;
import com.altemex.weilaixiaoqi.view.SpanTextView;

public class ConfigureApFragment extends AppBaseFragment {

    @Bind(R.id.tv_wifi_name) TextView  mTvWifiName;
    @Bind(R.id.et_wifi_name) EditText  mEtWifiName;
    @Bind(R.id.rl_configure_ssid) RelativeLayout  mRlConfigureSsid;
    @Bind(R.id.tv_password) TextView  mTvPassword;
    @Bind(R.id.et_password) EditText  mEtPassword;
    @Bind(R.id.btn_show_passwd) ImageView  mBtnShowPasswd;
    @Bind(R.id.rl_configure_password) RelativeLayout  mRlConfigurePassword;
    @Bind(R.id.ll_input) LinearLayout  mLlInput;
    @Bind(R.id.btn_configure_next) Button  mBtnConfigureNext;
    @Bind(R.id.stv_ap) SpanTextView  mStvAp;
    private WifiAPUtils mWifiAPUtils;
    /**
     * A value of 0 means no request code came in the arguments; onViewClicked replaces it with
     * 667.
     */
    private int requestCode=0;
    /**
     * This must equal the sign given to setSpanTextLink so the click switch matches it. Because it
     * is a final String set from a literal, it can serve as a case label.
     */
    private final String SIGN_ONE="ap";
    @Override protected int getContentView() {
        return R.layout.fragment_configure_ap;
    }

    @Override protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The toolbar container from the base fragment is hidden on this screen.
        getToolBarContainer().setVisibility(View.GONE);
        initSpanText();
    }

    /**
     * No presenter is used here.
     */
    @Override public BasePresenter initPresenter() {
        return null;
    }

    @Override public void onResume() {
        super.onResume();
        // The helper is rebuilt on every resume, so the SSID is read again after the user comes
        // back from the settings screen.
        mWifiAPUtils = new WifiAPUtils(getActivity());
        Logger.d("hotspotSSID:"+mWifiAPUtils.getApSSID());
        // An empty SSID only shows a prompt; the empty text is still written into the field below.
        if (TextUtils.isEmpty(mWifiAPUtils.getApSSID())) {
            Toaster.showShortToast(getActivity(),getString(R.string.input_ap_name));
        }
        mEtWifiName.setText(mWifiAPUtils.getApSSID());
    }

    private void initSpanText(){
        // The link text is tagged with SIGN_ONE, which comes back as the sign in the click
        // callback, and is drawn in the blue color resource.
        mStvAp.setSpanTextLink(getString(R.string.open_ap),SIGN_ONE,true, getResources().getColor(R.color.color_blue));
        mStvAp.setOnTextLinkClickListener(new SpanTextView.onTextLinkClickListener() {
            @Override
            public void onTextLinkClick(View view, String content, int startIndex, String sign) {
                // Only the SIGN_ONE link is handled; any other sign does nothing.
                switch (sign) {
                    case SIGN_ONE:
                        // If the settings screen cannot be opened, startActivity throws and the
                        // user is prompted to set up the hotspot instead.
                        try {
                            openAPUI();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toaster.showShortToast(getActivity(),getString(R.string.input_ap_name));
                        }

                        break;
                }
            }
        });
    }


    private void openAPUI(){
        Intent intent = new Intent();
        // NEW_TASK makes the settings screen start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An explicit component names the tethering screen of the system settings package.
        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$TetherSettingsActivity");
        intent.setComponent(comp);
        startActivity(intent);
    }


    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments are optional. A missing key makes getInt return 0, which keeps the default.
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            Logger.d("wifi requestCode:"+requestCode);
        }
    }

    @OnClick({ R.id.btn_configure_next, R.id.btn_show_passwd }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_configure_next:
                Bundle bundle = new Bundle();
                String selectedWifi=mEtWifiName.getText().toString();
                String selectedPassword=mEtPassword.getText().toString();
                // Both the SSID and the password must be filled in.
                if(TextUtils.isEmpty(selectedWifi)){
                    Toaster.showShortToast(getActivity(),getString(R.string.input_ap_name));
                    return;
                }
                if(TextUtils.isEmpty(selectedPassword)){
                    Toaster.showShortToast(getActivity(),R.string.device_selected_empty);
                    return;
                }

                // The separator depends on the AP security type
                if (WifiAPUtils.getSecurity(mWifiAPUtils.getWifiConfiguration()) == 0) {
                    bundle.putString("ssidAndPassword",selectedWifi+"#!#"+selectedPassword);
                } else if(WifiAPUtils.getSecurity(mWifiAPUtils.getWifiConfiguration()) == 1){
                    // Example: SSID "Home" and password "abc" give "Home#$#abc" when getSecurity
                    // returns 1. They give "Home#!#abc" for 0 or any other value.
                    bundle.putString("ssidAndPassword",selectedWifi+"#$#"+selectedPassword);
                }else{
                    bundle.putString("ssidAndPassword",selectedWifi+"#!#"+selectedPassword);
                }
                // The raw SSID and password are also stored under their own keys, next to the
                // joined string.
                bundle.putString("selectedWifi",selectedWifi);
                bundle.putString("selectedPassword",selectedPassword);
                // Example: with no argument passed, requestCode is 0 and becomes 667. That value
                // is written into the bundle and also used as the request code for the launch.
                if(requestCode==0){
                    requestCode=667;
                }
                bundle.putInt("REQUEST_CODE",requestCode);
                ActivityUtils.startActivity(this, NetworkModeFragment.class,bundle,requestCode);
                break;
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
        }
    }

    private void hideAndShowPassword() {
        // The check compares identities, which works because both transformation methods are
        // shared instances from getInstance. Any other method, including the layout's starting
        // one, falls through to the show branch.
        if (mEtPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            // The button's selected state follows the visibility: unselected when hidden, selected
            // when shown.
            mBtnShowPasswd.setSelected(false);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Swapping the transformation can move the cursor, so it is placed back at the end of
            // the text.
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        } else {
            mBtnShowPasswd.setSelected(true);
            //显示密码
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        }
    }

 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  Logger.d("BIND_SCUESS:" + resultCode);
  if(resultCode==666){
   // A 666 result is passed on as the host activity's own result before it goes back.
   getActivity().setResult(666);
   getActivity().onBackPressed();
  }
 }
}
