package com.altemex.netconnect.operator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi network the phone is connected to.
 */
public class RdaWifiAdminSimple {
    private final Context mContext;

    public RdaWifiAdminSimple(Context context) {
        mContext = context;
    }

    /**
     * The SSID as plain text, without the quotes Android puts around it.
     */
    public String getWifiConnectedSsidAscii(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The access point's BSSID, or null when Wi-Fi is not connected.
     */
    public String getWifiConnectedBssid() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null || info.getNetworkId() == -1 ? null : info.getBSSID();
    }
}
