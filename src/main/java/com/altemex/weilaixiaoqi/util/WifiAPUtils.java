package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The phone's own hotspot (access point): its configuration and name.
 */
public class WifiAPUtils {

    private final WifiManager mWifiManager;

    public WifiAPUtils(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The hotspot's configuration (WifiManager.getWifiApConfiguration, a hidden method); null when
     * it cannot be read.
     */
    public WifiConfiguration getWifiConfiguration() {
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(mWifiManager);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The hotspot's name; "" when unknown.
     */
    public String getApSSID() {
        WifiConfiguration config = getWifiConfiguration();
        return config == null || config.SSID == null ? "" : config.SSID;
    }

    /**
     * 0 for WPA (PSK, EAP, 802.1X), 1 for WEP, 2 for an open or unknown hotspot; the codes of
     * WifiListPresenter.
     */
    public static int getSecurity(WifiConfiguration config) {
        if (config == null) {
            return 2;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)
                || isWpa2Psk(config)) {
            return 0;
        }
        return config.wepKeys[0] != null ? 1 : 2;
    }

    private static boolean isWpa2Psk(WifiConfiguration config) {
        int bit = Arrays.asList(WifiConfiguration.KeyMgmt.strings).indexOf("WPA2_PSK");
        return bit >= 0 && config.allowedKeyManagement.get(bit);
    }
}
