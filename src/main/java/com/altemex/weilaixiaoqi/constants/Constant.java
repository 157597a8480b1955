package com.altemex.weilaixiaoqi.constants;

/**
 * App constants.
 */
public class Constant {

    /**
     * User-centre error codes (KarError.getUcerrorCode) for an account that is already registered
     * and for one that is not.
     */
    public static final String USER_EXIT = "uc_0201";
    public static final String USER_NOEXIT = "uc_0202";

    /**
     * Content source of a played audio (the player's "source", sent with the play request): the
     * service's own content, Ximalaya (source=1 in the Ximalaya requests) and GeLing.
     */
    public static final int OTHER = 0;
    public static final int XIMALAYA = 1;
    public static final int GELING = 2;

    /**
     * Bundle keys.
     */
    public static final String XIMALAYA_TITLEID = "ximalaya_title_id";
    public static final String POSITION = "position";
}
