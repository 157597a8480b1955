package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.TCL;

import java.util.List;

public class TCLUtil {

    /**
     * sign = md5(appKey + timestamp + the values in their order + secret), with appKey and secret
     * those set through UniKarUtilsManager. A null list signs no values.
     */
    public static TCL getTCLInstance(Context context, List<String> values) {
        String appKey = SharedPreferencesHelper.getAppkey(context);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(context));
        StringBuilder text = new StringBuilder(appKey).append(timestamp);
        if (values != null) {
            for (String value : values) {
                text.append(value);
            }
        }
        text.append(SharedPreferencesHelper.getSecret(context));
        return new TCL(appKey, timestamp, CommonUtils.string2md5(text.toString()));
    }
}
