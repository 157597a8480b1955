package com.altemex.weilaixiaoqi.model.device;

/**
 * A Wi-Fi network found by a scan: SSID, cipher (0 WPA, 1 WEP, 2 open, -1 unknown) and frequency.
 */
public class WifiItemInfo {

    private String ssid;
    private int cipherType;
    private int frequency;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

}
