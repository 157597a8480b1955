// Stand-in for com.altemex.uniotaserver.client.VersionInfo of the OTA update client: what
// UniOTAManager.checkVersion asks about (app key, current version, the check address).
package com.altemex.uniotaserver.client;

public class VersionInfo {
    String appkey;
    String versionInfo;
    String versionCheckUrl;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionCheckUrl(String versionCheckUrl) {
        this.versionCheckUrl = versionCheckUrl;
    }
}
