/*
 * Screen for choosing the Wi-Fi network and password that are handed on to NetworkModeFragment.
 * When its view is set up and whenever it is shown again, it checks that Wi-Fi is on and connected
 * outside the 5 GHz range, and it pre-fills the non-editable SSID field from the connected
 * network. On each resume it plays a bundled sound that enables Next, and it starts a scan once
 * location permission is held. Scan broadcasts prompt the presenter for results, and lists passed
 * to showWifiList(List) fill the collapsible network list, where a row tap sets mCurrentWifiItem
 * and the SSID. A 666 result from the next screen is passed up to the activity.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.WifiListAdapter;
import com.altemex.weilaixiaoqi.model.device.WifiItemInfo;
import com.altemex.weilaixiaoqi.presenter.WifiListPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;

import java.util.List;

public class ConfigureWifiFragment extends AppBaseFragment implements
        View.OnClickListener {

    @Bind(R.id.et_wifi_name) EditText mEtWifiName;
    @Bind(R.id.et_password) EditText mEtPassword;
    @Bind(R.id.lv_wifi_list) ListView mLvWifiList;
    @Bind(R.id.tv_wifi_input_expand) TextView mTvWifiInput;
    @Bind(R.id.ll_input) LinearLayout mLlInput;
    @Bind(R.id.btn_configure_next) Button mBtnNext;
    @Bind(R.id.rl_configure_ssid_expand) RelativeLayout mRlExpand;
    @Bind(R.id.tv_wifi_name) TextView mTvWifiName;
    @Bind(R.id.iv_wifi_expand) ImageView mIvWifiExpand;
    @Bind(R.id.rl_configure_ssid) RelativeLayout mRlConfigureSsid;
    @Bind(R.id.tv_password) TextView mTvPassword;
    @Bind(R.id.btn_show_passwd) ImageView mBtnShowPasswd;
    @Bind(R.id.rl_configure_password) RelativeLayout mRlConfigurePassword;
    @Bind(R.id.tv_wifi_name_expand) TextView mTvWifiNameExpand;
    @Bind(R.id.iv_wifi_fold) ImageView mIvWifiFold;
    @Bind(R.id.tv_wifi_input_choose) TextView mTvWifiInputChoose;

    /**
     * Holds the latest scan list passed to showWifiList(List). List row taps index into it by
     * position, so it is the same list the adapter is given.
     */
    private List<WifiItemInfo> mWifiNameList;
    private WifiListAdapter mWifiListAdapter;
    /**
     * Holds the network that the SSID field was filled from. It comes from the presenter's
     * connected network or from a tapped list row, and toSoundWave refuses to continue while it is
     * null.
     */
    private WifiItemInfo mCurrentWifiItem;
    private IntentFilter mFilter;
    private AlertDialog mDialog;
    private WifiListPresenter mWifiListPresenter;
    private MediaPlayer mMediaPlayer;
    /**
     * Stays 0 unless set from the REQUEST_CODE argument; toSoundWave replaces 0 with 667 before
     * starting the next screen.
     */
    private int requestCode = 0;

    @Override protected int getContentView() {
        return R.layout.fragment_configure_network;
    }

    /**
     * Hides the toolbar, locks the SSID field and checks the connection. showNetStatusDialog reads
     * mWifiListPresenter, which initData creates, so that field must already be set when this
     * runs.
     */
    @Override protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
        initTextWatch();
        showNetStatusDialog();

        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            Logger.d("wifi requestCode:" + requestCode);
        }
    }

    /**
     * The SSID field takes no focus and shows no cursor, so its text changes only through setText,
     * from the connected network or a chosen list row.
     */
    private void initEditText() {
        mEtWifiName.setCursorVisible(false);
        mEtWifiName.setFocusable(false);
        mEtWifiName.setFocusableInTouchMode(false);
    }

    private void initTextWatch() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The show-password toggle is visible only while the password is non-empty; for
            // example, deleting the last character hides it again.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mBtnShowPasswd.setVisibility(View.VISIBLE);
                } else {
                    mBtnShowPasswd.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({
            R.id.iv_wifi_fold, R.id.iv_wifi_expand, R.id.btn_show_passwd, R.id.btn_configure_next
    }) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wifi_expand:
                showWifiList();
                break;
            case R.id.iv_wifi_fold:
                closeListview();
                break;
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
            case R.id.btn_configure_next:
                toSoundWave();
                break;
            default:
                break;
        }
    }

    /**
     * Returns from the network list panel to the input panel and leaves the chosen SSID unchanged.
     */
    private void closeListview() {
        mRlExpand.setVisibility(View.GONE);
        mLlInput.setVisibility(View.VISIBLE);
    }

    /**
     * Packs the SSID and password for the next screen. Both must be non-empty and a network must
     * be known, otherwise only a toast is shown. Example with "home" and "pw12": cipher type 0 gives "home#!#pw12", type 1
     * gives "home#$#pw12", and any other type gives "homepw12" with no separator.
     */
    private void toSoundWave() {
        Bundle bundle = new Bundle();
        String ssid = mEtWifiName.getText().toString();
        String password = mEtPassword.getText().toString();
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password) && mCurrentWifiItem != null) {
            Logger.d("getCipherType:" + mCurrentWifiItem.getCipherType());
            // The separator between SSID and password encodes the cipher type
            if (mCurrentWifiItem.getCipherType() == 0) {
                bundle.putString("ssidAndPassword", ssid
                        + "#!#"
                        + password);
            } else if (mCurrentWifiItem.getCipherType() == 1) {
                bundle.putString("ssidAndPassword", ssid
                        + "#$#"
                        + password);
            } else {
                bundle.putString("ssidAndPassword", ssid + password);
            }
            bundle.putString("selectedWifi", ssid);
            bundle.putString("selectedPassword", password);
            // 0 means no REQUEST_CODE argument arrived, so 667 is used and kept in the field for
            // later taps. The same value goes into the bundle and is passed to startActivity as
            // the request code.
            if(requestCode == 0) {
                requestCode = 667;
            }
            bundle.putInt("REQUEST_CODE", requestCode);
            ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle,requestCode);
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
        }
    }

    /**
     * The check compares against the shared singleton. If the text is visible, it is masked and
     * the toggle unselected; any other method, including the initial mask, switches to plain text.
     * In both cases the cursor is then put at the end of the text so typing continues after the
     * last character.
     */
    private void hideAndShowPassword() {
        // 判断是否显示密码
        if (mEtPassword.getTransformationMethod()
                == HideReturnsTransformationMethod.getInstance()) {
            mBtnShowPasswd.setSelected(false);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        } else {
            mBtnShowPasswd.setSelected(true);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        }
    }

    /**
     * Creates the presenter and registers mBroadcastReceiver for scan-result broadcasts. onDestroy
     * unregisters the receiver, so each registration here is paired with one unregistration.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWifiListPresenter = new WifiListPresenter(getMainHandler(), this);
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    /**
     * Each resume plays the sound. If neither fine nor coarse location is granted, it asks for
     * both with request code 1, answered in onRequestPermissionsResult; otherwise it starts a scan
     * right away.
     */
    @Override public void onResume() {
        super.onResume();
        playAudio();
        if (!(Utils.selfPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                || Utils.selfPermissionGranted(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION))) {
            ActivityCompat.requestPermissions(getActivity(), new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1);
        } else {
            mWifiListPresenter.startScan();
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showNetStatusDialog();
        }
    }

    /**
     * Refreshes mCurrentWifiItem from the presenter. With Wi-Fi off or no connected network, it
     * offers the settings dialog. A frequency strictly between 4999 and 6000 MHz, for example
     * 5180, triggers the band dialog, while 2437 passes. The SSID field is filled whenever a
     * network is known, even if the band dialog was shown.
     */
    private void showNetStatusDialog() {
        mCurrentWifiItem = mWifiListPresenter.getConnectWifi();
        if (!Utils.getWifiState(getActivity()) || mCurrentWifiItem == null) {
            showSettingDialog(getString(R.string.device_not_connected_title),
                    getString(R.string.device_not_connected_message));
        }
        if (mCurrentWifiItem != null) {
            // 5 GHz networks are not supported
            if (mCurrentWifiItem.getFrequency() > 4999
                    && mCurrentWifiItem.getFrequency() < 6000) {
                showSettingDialog(getString(R.string.device_freq_not_corrected_title),
                        getString(R.string.device_freq_not_corrected_message));
            }
            mEtWifiName.setText(mCurrentWifiItem.getSsid());
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Hides the keyboard, switches to the list panel and builds a fresh adapter on every call, so
     * showWifiList(List) updates the list only after this has run once. It then starts a scan and
     * asks the presenter for the current results.
     */
    private void showWifiList() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mLlInput.getWindowToken(), 0);
        mLlInput.setVisibility(View.GONE);
        mRlExpand.setVisibility(View.VISIBLE);
        mWifiListAdapter = new WifiListAdapter(getActivity());
        mLvWifiList.setAdapter(mWifiListAdapter);
        mLvWifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mWifiNameList, the list last passed to showWifiList(List),
                // which is also the list given to the adapter.
                mCurrentWifiItem = mWifiNameList.get(position);
                String ssid = mWifiNameList.get(position).getSsid();
                mEtWifiName.setText(ssid);
                mTvWifiInput.setText(ssid);
                mTvWifiInputChoose.setVisibility(View.VISIBLE);
                mRlExpand.setVisibility(View.GONE);
                mLlInput.setVisibility(View.VISIBLE);
                mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());
            }
        });

        WifiItemInfo wifiItemInfo = mWifiListPresenter.getConnectWifi();
        if (wifiItemInfo != null && TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            mTvWifiInput.setText(wifiItemInfo.getSsid());
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        }
        mWifiListPresenter.startScan();
        mWifiListPresenter.getScanResult();
        // Copies the SSID field into mTvWifiInput, replacing any text set a few lines above. The
        // chosen marker shows, and the adapter is told which SSID to mark, only when that SSID is
        // non-empty.
        mTvWifiInput.setText(mEtWifiName.getText().toString());
        if (!TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            if(mWifiListAdapter != null) {
                mWifiListAdapter.setCurrentSSID(mEtWifiName.getText().toString());
            }
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        } else {
            mTvWifiInputChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the list even before the panel has been opened, while mWifiListAdapter is still null.
     * The adapter is updated and told the current SSID only after showWifiList() has created it.
     */
    public void showWifiList(List<WifiItemInfo> lstWifi) {
        mWifiNameList = lstWifi;
        if (mWifiListAdapter != null) {
            mWifiListAdapter.setData(lstWifi);
            mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());
            mWifiListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * tv_return closes the dialog, and tv_go_setting opens the system Wi-Fi settings and then
     * closes it. Only the first call creates mDialog; later calls show that same dialog again if
     * it is hidden, so the view, title and message built on those calls are not used.
     */
    private void showSettingDialog(String title, String msg) {
        Logger.d("confignet:showSettingDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_configure_network, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        tvTitle.setText(title);
        tvMessage.setText(msg);
        dialogView.findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_go_setting).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
        builder.setView(dialogView);
        if (mDialog == null) {
            mDialog = builder.create();
            mDialog.show();
        } else if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Each scan-results broadcast asks the presenter for the new results.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            mWifiListPresenter.getScanResult();
        }
    };

    /**
     * Returns null; this fragment keeps its own WifiListPresenter in mWifiListPresenter, which
     * initData creates.
     */
    @Override public WifiListPresenter initPresenter() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Code 1 is the one onResume uses. Both entries are read because two permissions were
        // requested. The activity finishes only when both are denied, otherwise scanning starts,
        // and an empty result array, as from an interrupted request, does nothing.
        switch (requestCode) {
            case 1:

                if (grantResults != null && grantResults.length != 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                            && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        Toaster.showShortToast(getActivity(), "请打开定位权限");
                        getActivity().finish();
                    } else {
                        mWifiListPresenter.startScan();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new player on every call; onPause releases it. A failure while opening or
     * preparing the asset enables Next and returns before start. Otherwise Next is enabled when
     * playback completes or reports an error.
     */
    public void playAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        try {
            AssetFileDescriptor audioAssets = getActivity().getAssets().openFd("sound_step2.wav");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(audioAssets.getFileDescriptor(),
                    audioAssets.getStartOffset(), audioAssets.getLength());
            // The descriptor can be closed once setDataSource has returned, because the player
            // keeps its own reference to the file.
            audioAssets.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mBtnNext.setEnabled(true);
            return;
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mBtnNext.setEnabled(true);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mBtnNext.setEnabled(true);
                // Returning false makes MediaPlayer also call the completion listener, which
                // enables Next again.
                return false;
            }
        });
    }

    /**
     * Acts only on resultCode 666, whatever the requestCode, passing it up as the activity's
     * result before leaving through back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    /**
     * Nulls all the bound view fields, so nothing that touches them may run after this.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Releases the player before super.onPause so playback stops as the fragment leaves the
     * screen; onResume builds a new player.
     */
    @Override public void onPause() {
        releaseMediaPlayer();
        super.onPause();
    }

    /**
     * The field keeps pointing at the released player until the next playAudio replaces it.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
}
