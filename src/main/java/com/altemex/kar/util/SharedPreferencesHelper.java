/*
 * Reads and writes SDK settings in Android SharedPreferences. An instance singleton wraps the
 * preferences file named on its first getInstance call and saves or reads plain strings. The
 * static getter and setter pairs each open the fixed file karsdk_shared themselves and need no
 * instance. Getters fall back to "", 0 or false when the key is absent or the context is null, and
 * setters with a null context store nothing, except setTWLanguage, which has no null check.
 * isTWLanguage is what OkHttpUtils reads to decide whether to convert request text.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesHelper {
    private SharedPreferences sp;
    /**
     * Created once in the constructor and reused by every saveStringValue call.
     */
    private SharedPreferences.Editor mEditor;
    private Context mContext;
    /**
     * Set once: the context and file name given on the first getInstance call stay for the life of
     * the process.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper;

    private SharedPreferencesHelper(Context mContext, String file) {
        this.mContext = mContext;
        this.sp = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.mEditor = sp.edit();
    }

    /**
     * synchronized so two first calls cannot both construct. A later call with another file name
     * still gets the first file's instance.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context, String file) {
        if (null == sharedPreferencesHelper) {
            sharedPreferencesHelper = new SharedPreferencesHelper(context, file);
        }
        return sharedPreferencesHelper;
    }

    public boolean saveStringValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mEditor.putString(key, value);
        }
        // Runs even when the key was empty and nothing was put. commit writes synchronously and
        // returns whether the write succeeded.
        return mEditor.commit();
    }

    public String getStringValue(String key, String defaultValue) {
        // Returns defaultValue when the key is missing from the file chosen at the first
        // getInstance call.
        return sp.getString(key, defaultValue);
    }

    /**
     * All static keys below live in karsdk_shared, apart from the file chosen for the instance
     * singleton unless that file has the same name.
     */
    private static final String VALUE_TIME_DIFFERENCE = "time_difference";

    //获取时间差
    public static long getTimeDifference(Context context) {
        // Returns 0 both for a null context and for a value never stored, so the result alone
        // cannot tell the two apart.
        if (context == null) {
            return 0;
        }

        // Opened by name on every call; Android returns the same SharedPreferences object for the
        // same name, so repeated calls share one in-memory map.
        SharedPreferences localSharedPreferences = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return localSharedPreferences.getLong(VALUE_TIME_DIFFERENCE, 0);
    }

    //设置时间差
    public static void setTimeDifference(Context context, long value) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putLong(VALUE_TIME_DIFFERENCE, value);
        // commit writes on the calling thread, and its boolean result is discarded here, as in
        // every static setter below.
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_DEVICE_UDID = "karsdk_device_udid";

    //获取karsdk设备udid
    public static String getDeviceUdid(Context context) {
        if (context == null) {
            return "";
        }

        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getString(VALUE_KARSDK_DEVICE_UDID, "");
    }

    //设置karsdk设备udid
    public static void setDeviceUdid(Context context, String value) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        // putString with a null value removes the key, after which getDeviceUdid returns "" again;
        // the same holds for the other string setters.
        localEditor.putString(VALUE_KARSDK_DEVICE_UDID, value);
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_DEVICE_APPKEY = "karsdk_device_appkey";

    //获取设备的appkey
    public static String getDeviceAppkey(Context context) {
        if (context == null) {
            return "";
        }

        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getString(VALUE_KARSDK_DEVICE_APPKEY, "");
    }

    //设置设备的appkey
    public static void setDeviceAppkey(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putString(VALUE_KARSDK_DEVICE_APPKEY, value);
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_ACCESSTK = "karsdk_accesstk";

    //获取打手机账号的accesstoken
    public static String getAccessToken(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getString(VALUE_KARSDK_ACCESSTK, "");
    }

    //设置打手机账号的accesstoken
    public static void setAccessToken(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putString(VALUE_KARSDK_ACCESSTK, value);
        localEditor.commit();
    }

    private static final String LAST_KAR_ACCOUNT = "last_kar_account";

    //获取上次登录的账号
    public static String getLastKarAccount(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getString(LAST_KAR_ACCOUNT, "");

    }

    //保存上次登录的账号
    public static void setLastKarAccount(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putString(LAST_KAR_ACCOUNT, value);
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_FLUSHTK = "karsdk_flushtk";

    //获取云端账号的刷新token
    public static String getFlushToken(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getString(VALUE_KARSDK_FLUSHTK, "");

    }

    //设置云端账号的刷新token
    public static void setFlushToken(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putString(VALUE_KARSDK_FLUSHTK, value);
        localEditor.commit();
    }

    /**
     * Kept under a different key from karsdk_device_appkey, so setAppkey and setDeviceAppkey never
     * overwrite each other.
     */
    private static final String VALUE_KARSDK_APPKEY = "karsdk_appkey";

    //获取应用的appkey
    public static String getAppkey(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getString(VALUE_KARSDK_APPKEY, "");
    }

    //设置应用的appkey
    public static void setAppkey(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putString(VALUE_KARSDK_APPKEY, value);
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_SECRET = "karsdk_secret";

    //获取应用的secret
    public static String getSecret(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);

        return sp.getString(VALUE_KARSDK_SECRET, "");
    }

    //设置应用的secret
    public static void setSecret(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putString(VALUE_KARSDK_SECRET, value);
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_CURRENT_AUDIO_ID = "karsdk_current_audio_id";

    //获取用户上次使用内容id
    public static long getCurrentAudioId(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);

        // 0 serves as both the missing-value default and a possible stored id, as in
        // getCurrentAlbumId.
        return sp.getLong(VALUE_KARSDK_CURRENT_AUDIO_ID, 0L);
    }

    //设置用户上次使用内容id
    public static void setCurrentAudioId(Context context, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putLong(VALUE_KARSDK_CURRENT_AUDIO_ID, value);
        localEditor.commit();
    }

    private static final String VALUE_KARSDK_CURRENT_ALBUM_ID = "karsdk_current_album_id";

    //获取用户上次使用内容专辑id
    public static long getCurrentAlbumId(Context context) {
        if (context == null) {
            return 0L;
        }
        SharedPreferences sp = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getLong(VALUE_KARSDK_CURRENT_ALBUM_ID, 0L);
    }

    //设置用户上次使用内容专辑id
    public static void setCurrentAlbumId(Context context, long value) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor localEditor = context.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putLong(VALUE_KARSDK_CURRENT_ALBUM_ID, value);
        localEditor.commit();
    }

    private static final String TW_LANGUAGE = "tw_language";

    /**
     * 是否是台湾语言
     */
    public static boolean isTWLanguage(Context userContext){
        // Defaults to false, so with a null context or an unset flag OkHttpUtils sends keys,
        // values and URLs unconverted.
        if (userContext == null) {
            return false;
        }

        SharedPreferences sp = userContext.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE);
        return sp.getBoolean(TW_LANGUAGE, false);
    }

    public static void setTWLanguage(Context userContext, boolean isTWLanguage){

        // Unlike the other setters there is no null check, so a null context throws
        // NullPointerException here.
        SharedPreferences.Editor localEditor = userContext.getSharedPreferences("karsdk_shared", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(TW_LANGUAGE, isTWLanguage);
        localEditor.commit();
    }
}
