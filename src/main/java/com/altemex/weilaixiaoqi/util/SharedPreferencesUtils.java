/*
 * Static getters and setters for one private preferences file, opened anew on each call. Every
 * write uses commit, so it reaches disk before the method returns. The controlled device is stored
 * as Gson JSON, while its udid and appkey are mirrored into SharedPreferencesHelper. The play fid
 * methods use the application instance instead of a passed context.
 */
package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.google.gson.Gson;

/**
 * The app's own preferences (file "karrobot_shared", the one SplashActivity uses). The language
 * flag and the controlled device's udid/appkey are kept in the SDK's store
 * (SharedPreferencesHelper), where the SDK reads them.
 */
public class SharedPreferencesUtils {

    private static final String FILE = "karrobot_shared";
    private static final String FLUSH_TOKEN = "flush_token";
    private static final String FLUSH_TOKEN_TIME = "flush_token_time";
    private static final String ACCOUNT_ID = "account_id";
    private static final String USER_PHONE_NUMBER = "user_phone_number";
    private static final String CONTROLLED_DEVICE = "controlled_device";
    private static final String PLAY_FID = "play_fid";

    /**
     * MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setflushToken(Context context, String token) {
        // commit writes synchronously and blocks the calling thread for the disk write.
        sp(context).edit().putString(FLUSH_TOKEN, token).commit();
    }

    public static long getflushTokenTime(Context context) {
        // The default of 0 means no refresh time was saved.
        return sp(context).getLong(FLUSH_TOKEN_TIME, 0);
    }

    public static void setflushTokenTime(Context context, long time) {
        sp(context).edit().putLong(FLUSH_TOKEN_TIME, time).commit();
    }

    public static String getAccountId(Context context) {
        return sp(context).getString(ACCOUNT_ID, "");
    }

    public static void setAccountId(Context context, String accountId) {
        sp(context).edit().putString(ACCOUNT_ID, accountId).commit();
    }

    public static String getUserPhoneNumber(Context context) {
        // "0" is returned when no phone number was saved.
        return sp(context).getString(USER_PHONE_NUMBER, "0");
    }

    public static void setUserPhoneNumber(Context context, String phone) {
        sp(context).edit().putString(USER_PHONE_NUMBER, phone).commit();
    }

    public static boolean isTWLanguage(Context context) {
        return SharedPreferencesHelper.isTWLanguage(context);
    }

    public static void setTWLanguage(Context context, boolean isTWLanguage) {
        SharedPreferencesHelper.setTWLanguage(context, isTWLanguage);
    }

    public static void saveControlledDevice(Context context, DeviceInfo deviceInfo) {
        // The JSON copy is what getControlledDevice reads back; deviceInfo must not be null,
        // because its fields are read next.
        sp(context).edit().putString(CONTROLLED_DEVICE, new Gson().toJson(deviceInfo)).commit();
        // Udid and appkey are saved separately in the SDK store, so they always change together
        // with the JSON copy here.
        SharedPreferencesHelper.setDeviceUdid(context, deviceInfo.getUdid());
        SharedPreferencesHelper.setDeviceAppkey(context, deviceInfo.getdAppkey());
    }

    /**
     * Null when no device was saved.
     */
    public static DeviceInfo getControlledDevice(Context context) {
        String json = sp(context).getString(CONTROLLED_DEVICE, null);
        // The JSON is read back through the DeviceInfo fields as Gson maps them, so renaming a
        // field drops its saved value.
        return json == null ? null : new Gson().fromJson(json, DeviceInfo.class);
    }

    /**
     * The audio id last chosen for playing (the list pages mark that row).
     */
    public static void savePlayFid(long fid) {
        // KarApplication.getInstance() must already be set, which means these cannot run before
        // the application is created.
        sp(KarApplication.getInstance()).edit().putLong(PLAY_FID, fid).commit();
    }

    public static long getPlayFid() {
        // -1 means no audio was chosen.
        return sp(KarApplication.getInstance()).getLong(PLAY_FID, -1);
    }
}
