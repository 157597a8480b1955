/*
 * Wraps one private preferences file with typed getters and setters. Each call opens the file
 * through the context that Configuration holds, so Configuration must be performed first, and each
 * setter writes synchronously with commit.
 */
package com.altemex.weilaixiaoqi.gangxiang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the community module and of the login page (file "gangxiang_shared"): the
 * member id and login name, the remembered password, the user's community state and flags.
 */
public class SharedUtils {

    private static final String MEMBER_ID = "member_id";
    private static final String LOGIN_NAME = "login_name";
    private static final String PSW = "psw";
    private static final String REMBER_PSW = "rember_psw";
    private static final String USER_STATES = "user_states";

    /**
     * The community user state that allows posting.
     */
    private static final String STATE_CAN_PUBLISH = "1";

    /**
     * Looked up on every call rather than cached, and it throws when Configuration has no context
     * yet.
     */
    private static SharedPreferences sp() {
        return Configuration.getContext().getSharedPreferences("gangxiang_shared", Context.MODE_PRIVATE);
    }

    /**
     * These are generic boolean flags under keys the caller chooses, and they share the file with
     * the named keys below.
     */
    public static boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    /**
     * The string getters return "" when nothing was stored for their key.
     */
    public static String getMemberId() {
        return sp().getString(MEMBER_ID, "");
    }

    public static void setMemberId(String memberId) {
        sp().edit().putString(MEMBER_ID, memberId).commit();
    }

    public static String getLoginName() {
        return sp().getString(LOGIN_NAME, "");
    }

    public static void setLoginName(String loginName) {
        sp().edit().putString(LOGIN_NAME, loginName).commit();
    }

    public static String getPsw() {
        return sp().getString(PSW, "");
    }

    public static void setPsw(String psw) {
        sp().edit().putString(PSW, psw).commit();
    }

    public static boolean isRemberPsw() {
        return sp().getBoolean(REMBER_PSW, false);
    }

    public static void setRemberPsw(boolean remberPsw) {
        sp().edit().putBoolean(REMBER_PSW, remberPsw).commit();
    }

    public static void setUserStates(String userStates) {
        sp().edit().putString(USER_STATES, userStates).commit();
    }

    /**
     * This is true only when the stored state is exactly "1"; with no state stored it reads "" and
     * posting is denied.
     */
    public static boolean isCanPublishDynamic() {
        return STATE_CAN_PUBLISH.equals(sp().getString(USER_STATES, ""));
    }
}
