/*
 * Scans nearby Wi-Fi networks through the system WifiManager and hands a deduplicated list to
 * ConfigureWifiFragment. startScan only requests a scan. getScanResult later reads the results,
 * turns each into a WifiItemInfo with an SSID and a cipher code, drops duplicates, and posts the
 * list through mPausedHandler to the fragment's showWifiList. getConnectWifi finds the connected
 * network among the configured ones and returns its unquoted SSID, plus its frequency on Lollipop
 * and later. The manager is looked up once in the constructor through the fragment's activity, so
 * the fragment must be attached when the presenter is built.
 */
package com.altemex.weilaixiaoqi.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.device.WifiItemInfo;
import com.altemex.weilaixiaoqi.ui.device.ConfigureWifiFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WifiListPresenter extends AppBasePresenter<ConfigureWifiFragment> {

    private static final String TAG = "WifiListPresenter";
    /**
     * Fetched from the application context; every public method checks it for null before use.
     */
    private WifiManager mWifiManager;
    /**
     * Cleared and refilled by each getScanResult, and this same list instance is what the fragment
     * receives, so a later scan changes the contents it holds.
     */
    private List<WifiItemInfo> mWifiInfoList = new ArrayList<>();
    private ConfigureWifiFragment mConfigureWifiFragment;

    public WifiListPresenter(PausedHandler mPausedHandler, ConfigureWifiFragment fragment) {
        super(mPausedHandler);
        this.mConfigureWifiFragment = fragment;
        mWifiManager = (WifiManager) mConfigureWifiFragment.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only requests a scan; getScanResult must be called afterwards to read what the scan found.
     */
    public void startScan() {
        if (mWifiManager != null) {
            mWifiManager.startScan();
        }
    }

    public void getScanResult() {
        if (mWifiManager != null) {
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            Log.d(TAG, "getScanResult: " + JsonTool.toJson(scanResults));
            // Null or empty results return without posting anything, so the fragment keeps
            // whatever list it showed before.
            if (scanResults == null || scanResults.size() == 0) {
                return;
            }

            // Each result becomes a JSON string of a WifiItemInfo with only SSID and cipher set,
            // and duplicates are dropped by string equality. Two access points both named "Home"
            // with WPA collapse into one entry, while "Home" with WPA and "Home" open stay two.
            // First-seen order is kept.
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            for (ScanResult scanResult : scanResults) {
                WifiItemInfo info = new WifiItemInfo();
                info.setSsid(scanResult.SSID);
                info.setCipherType(getCipherType(scanResult.capabilities));
                String json = JsonTool.toJson(info);
                if (!list.contains(json)) {
                    list.add(json);
                }
            }
            // Parses the unique JSON strings back into objects to rebuild the shared list.
            mWifiInfoList.clear();
            for (String json : list) {
                WifiItemInfo wifiInfoBean = JsonTool.fromJson(json, WifiItemInfo.class);
                mWifiInfoList.add(wifiInfoBean);
            }
            // The fragment is updated through mPausedHandler rather than called directly, and the
            // list is read when the runnable runs.
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mConfigureWifiFragment.showWifiList(mWifiInfoList);
                }
            });
        }
    }

    /**
     * Maps a capabilities string to a code: 0 if it contains WPA in either case (which also
     * matches WPA2), 1 for WEP, 2 for anything else, and -1 for null or empty. WPA is tested
     * first, so "[WPA2-PSK-CCMP][ESS]" gives 0 and "[ESS]" gives 2.
     */
    private int getCipherType(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                return 0;
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                return 1;
            } else {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Returns null when there is no manager, no configured-network list, or no configured network
     * whose SSID matches the current connection. On a match, the quotes are stripped, so
     * "\"Home\"" becomes Home.
     */
    public WifiItemInfo getConnectWifi() {
        if (mWifiManager != null) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
            String connectSSID = wifiInfo.getSSID();
            if (wifiConfigurations != null) {
                for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                    // The match uses the raw SSID before any quotes are stripped, so both sides
                    // are compared in the form the system returned them.
                    if (connectSSID.equals(wifiConfiguration.SSID)) {
                        String ssid = "";
                        if (connectSSID.startsWith("\"") && connectSSID.endsWith("\"")) {
                            ssid = connectSSID.substring(1, connectSSID.length() - 1);
                        } else {
                            ssid = connectSSID;
                        }
                        WifiItemInfo info = new WifiItemInfo();
                        info.setSsid(ssid);
                        // getFrequency needs Lollipop, so on older versions the frequency is left
                        // at its default.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            info.setFrequency(wifiInfo.getFrequency());
                        }
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives a configured network the same codes getCipherType uses: 0 for WPA-PSK, WPA-EAP or
     * 802.1X key management, 1 when a first WEP key is set, and 2 otherwise.
     */
    static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 0;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 0;
        }
        return config.wepKeys[0] != null ? 1 : 2;
    }
}
