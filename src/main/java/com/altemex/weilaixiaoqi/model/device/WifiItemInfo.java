package com.altemex.weilaixiaoqi.model.device;

/**
 * One Wi-Fi network in the configure list: its SSID, cipher type (0 WPA, 1 WEP, 2 other, -1
 * unknown, as WifiListPresenter codes it) and frequency in MHz. Deduplicated by its JSON form.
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
