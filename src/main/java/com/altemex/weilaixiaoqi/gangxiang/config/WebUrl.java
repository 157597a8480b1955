package com.altemex.weilaixiaoqi.gangxiang.config;

/**
 * Web pages of the community service: an activity's page and an article's page (the id is
 * appended), and the user agreement.
 */
public class WebUrl {

    public static final String zxhd = Configs.API + "page/activity/";

    public static final String xiaoqi_new = Configs.API + "page/article/";

    public static final String yhxy = Configs.API + "page/agreement";
}
