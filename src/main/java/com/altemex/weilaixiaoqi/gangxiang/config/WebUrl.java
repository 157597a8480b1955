package com.altemex.weilaixiaoqi.gangxiang.config;

import com.altemex.kar.client.KarConstants;

/**
 * Web pages of the community service: an activity's page and an article's page (the id is
 * appended), and the user agreement.
 */
public class WebUrl {

    public static final String zxhd = KarConstants.SERVER_DOMAIN + "/page/community/activity/";

    public static final String xiaoqi_new = KarConstants.SERVER_DOMAIN + "/page/community/article/";

    public static final String yhxy = KarConstants.SERVER_DOMAIN + "/page/community/agreement";
}
