package com.altemex.kar.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoUtil {

    /**
     * The phone's id (Settings.Secure.ANDROID_ID), sent as clientId / udid of the phone.
     */
    public static String getPhoneID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
