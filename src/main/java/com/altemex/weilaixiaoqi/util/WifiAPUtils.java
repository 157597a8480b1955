package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.altemex.weilaixiaoqi.presenter.WifiListPresenter;

import java.lang.reflect.Method;

/**
 * Reads the phone's own hotspot settings (WifiManager's hidden getWifiApConfiguration).
 */
public class WifiAPUtils {

    private final WifiManager mWifiManager;

    public WifiAPUtils(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiConfiguration getWifiConfiguration() {
        try {
            Method method = WifiManager.class.getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(mWifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The hotspot's SSID, or "" when no hotspot is set up.
     */
    public String getApSSID() {
        WifiConfiguration config = getWifiConfiguration();
        return config == null || config.SSID == null ? "" : config.SSID;
    }

    /**
     * Same codes as WifiListPresenter.getSecurity (0 WPA/EAP, 1 WEP, 2 other); 2 when no hotspot
     * is set up.
     */
    public static int getSecurity(WifiConfiguration config) {
        return config == null ? 2 : WifiListPresenter.getSecurity(config);
    }
}
