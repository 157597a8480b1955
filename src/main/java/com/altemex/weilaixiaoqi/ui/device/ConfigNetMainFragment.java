/*
 * Hosts the network setup screen, which switches between a Wi-Fi mode and an AP mode child
 * fragment inside fl_config_net through a radio group. Each child is created lazily on first
 * selection with the request code in its arguments and tagged "wifi" or "ap". After that it is
 * only shown or hidden, never replaced, and can be found again by tag. The help text opens a
 * full-screen popup. A 666 result is handed to the activity, which then goes back.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.GPSPermission;

public class ConfigNetMainFragment extends AppBaseFragment {

    @Bind(R.id.rg_switch_mode)
    RadioGroup mRgSwitchMode;
    @Bind(R.id.rb_use_wifi)
    RadioButton mRbUseWifi;
    @Bind(R.id.rb_use_ap)
    RadioButton mRbUseAp;
    @Bind(R.id.fl_config_net)
    FrameLayout mFlConfigNet;
    @Bind(R.id.tv_configure_wifi)
    TextView mTvConfigureWifi;
    @Bind(R.id.tv_configure_network_help)
    TextView mTvConfigureNetworkHelp;
    /**
     * Defaults to 0 when no arguments are given. It is copied into each child's arguments when
     * that child is created.
     */
    private int requestCode = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_config_net;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        //检查GPS
        GPSPermission.initGPS(getActivity());
        // The Wi-Fi button is checked before the listener is attached, so no callback fires.
        // selectFragment(0) then shows the Wi-Fi child explicitly.
        initRgListener();
        selectFragment(0);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_configure_network_title);
    }

    private void initRgListener() {
        mRbUseWifi.setChecked(true);
        mRgSwitchMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // For example, tapping rb_use_ap calls selectFragment(1), which hides the
                        // Wi-Fi child and adds or shows the AP child.
                        switch (checkedId) {
                            case R.id.rb_use_ap:
                                selectFragment(1);
                                break;
                            case R.id.rb_use_wifi:
                                selectFragment(0);
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            Logger.d("main requestCode:" + requestCode);
        }
    }


    /**
     * These are cached child references. They are null until first created or found by tag in the
     * child fragment manager.
     */
    private ConfigureWifiFragment mConfigureWifiFragment;
    private ConfigureApFragment mConfigureApFragment;

    private void selectFragment(int position) {
        // After recreation the child fragment manager restores the children under their tags.
        // Looking them up here prevents a second copy from being added.
        if (mConfigureWifiFragment == null) {
            mConfigureWifiFragment = (ConfigureWifiFragment) getChildFragmentManager().findFragmentByTag("wifi");
        }
        if (mConfigureApFragment == null) {
            mConfigureApFragment = (ConfigureApFragment) getChildFragmentManager().findFragmentByTag("ap");
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding both children and showing one in a single transaction leaves exactly one visible
        // for positions 0 and 1. Any other position leaves both hidden.
        hidtFragment(transaction);
        switch (position) {
            case 0:
                Bundle args = new Bundle();
                args.putInt("REQUEST_CODE", requestCode);
                // The bundle only reaches a newly created child. An existing child keeps the
                // request code it was given when first added.
                if (mConfigureWifiFragment == null) {
                    mConfigureWifiFragment = new ConfigureWifiFragment();
                    mConfigureWifiFragment.setArguments(args);
                    transaction.add(R.id.fl_config_net, mConfigureWifiFragment, "wifi");
                } else {
                    transaction.show(mConfigureWifiFragment);
                }
                break;
            case 1:
                Bundle args2 = new Bundle();
                args2.putInt("REQUEST_CODE", requestCode);
                if (mConfigureApFragment == null) {
                    mConfigureApFragment = new ConfigureApFragment();
                    mConfigureApFragment.setArguments(args2);
                    transaction.add(R.id.fl_config_net, mConfigureApFragment, "ap");
                } else {
                    transaction.show(mConfigureApFragment);
                }
                break;
            default:
                break;
        }
        // Hide, add and show are applied together when this transaction is committed.
        transaction.commit();
    }

    private void hidtFragment(FragmentTransaction transaction) {
        if (mConfigureWifiFragment != null) {
            transaction.hide(mConfigureWifiFragment);
        }
        if (mConfigureApFragment != null) {
            transaction.hide(mConfigureApFragment);
        }
    }

    private void showHelpPopupWindow(View view) {
        // The popup layout is inflated with no parent, and the popup supplies its own window.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popup_configure_network_help, null);
        final PopupWindow popupWindow = new PopupWindow(inflate);
        ImageView iv = (ImageView) inflate.findViewById(R.id.iv_cancel_popup);
        View viewOutside = inflate.findViewById(R.id.view_start_outside);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup covers the whole screen, so taps beside the content land on
        // view_start_outside. That view dismisses the popup the same way as the cancel icon.
        viewOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Color 0 is fully transparent, so only the inflated layout's own drawing is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The clicked view serves only to reach its window. The popup is placed at the bottom
        // centre of that window with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick({R.id.tv_configure_network_help, R.id.tv_configure_wifi})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_configure_network_help) {
            // Only the help id opens anything in this handler.
            showHelpPopupWindow(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BIND_SCUESS:" + resultCode);
        // Any request with result 666 sets 666 on the activity. onBackPressed is called rather
        // than finish, so the activity's own back handling decides how to close.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }
}
