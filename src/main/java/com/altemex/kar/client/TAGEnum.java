/*
 * Each constant carries a describe string that reads like a method name.
 */
package com.altemex.kar.client;

/**
 * Tags naming each SDK request; results, errors and events carry the tag of their request.
 */
public enum TAGEnum {
    /**
     * Constant names and describe strings differ, so code that matches on the string must use
     * getDescribe(), not name(): for example, LOGIN_KAR.name() gives "LOGIN_KAR" while
     * getDescribe() gives "loginKar".
     */
    REGIST("registerAccount"),
    CHECK_ACCOUNT_EXIST("checkAccountExist"),
    VERICODE("getVeriCode"),
    LOGIN("login"),
    ACCESSTK("getAccessToken"),
    LOGIN_KAR("loginKar"),
    RESET_PASS("resetPassword"),
    LOGOUT("exitLogin"),
    REFRESH_ACCESS("refreshAccessToken"),
    SERVER_TIMESTAMP("getServerTimestamp"),
    BIND_DEVICE("bindDevice"),
    UNBIND_DEVICE("unBindDevice"),
    MY_BIND_DEVICE("getMyBindDevice"),
    DEVICE_UPDATE("updateDeviceInfo"),
    PAGECONTENT("getPageContent"),
    HOMEPAGE_CONTENT("getHomePageContent"),
    AUDIOLIST("getAudioList"),
    PLAY_MUSIC("play"),
    OPRATE_MUSIC("operateMusic"),
    JUMP_TO_PLAY("jumpToPlay"),
    ADD_FAVORITE("addFavorite"),
    DELETE_FAVORITE("deleteFavorite"),
    QUERY_FAVORITE("queryFavorite"),
    TTS_FC("ttsFunction"),
    TTS_CTTSSTATUS("queryCttsResourceStatus"),
    TTS_GETTTSPLAYERLIST("getPronunciationPersonList"),
    TAG_ORAL_EVALUATE("oralEvaluate");

    /**
     * Fixed per constant at construction; no setter exists.
     */
    private final String describe;

    TAGEnum(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
