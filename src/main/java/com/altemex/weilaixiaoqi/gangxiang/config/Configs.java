package com.altemex.weilaixiaoqi.gangxiang.config;

import com.altemex.kar.client.KarConstants;

/**
 * Addresses of the community service (all under the one server setting, kar.server) and its keys.
 */
public class Configs {

    /**
     * The community API; ApiService appends the method name.
     */
    public static final String API = KarConstants.SERVER_DOMAIN + "/community/";

    /**
     * Prefix of the relative image paths the community API returns.
     */
    public static final String IMG = KarConstants.SERVER_DOMAIN + "/community/img/";

    public static final String WX_APPID = "YOUR_WX_APP_ID";
}
