/*
 * Static helpers that share no state, so they can be called in any order, each reading what it
 * needs from the Context, value or view passed in. Expected failures, such as a missing
 * connectivity service, an unknown package, a failing digest or unparsable battery text, become
 * fallback values (false, 0, "" or the lowest battery icon) instead of exceptions.
 */
package com.altemex.weilaixiaoqi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.altemex.weilaixiaoqi.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import taobe.tec.jcc.JChineseConvertor;

/**
 * Common helpers: phone numbers, network state, versions, units, time text, hashes.
 */
public class Utils {

    /**
     * Mainland mobile numbers (11 digits starting with 1) and Taiwan mobile numbers (09 and 8
     * digits, the overseas registration and the 10-digit reset form).
     */
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|09\\d{8})$");

    /**
     * Null gives false. Because the pattern is anchored at both ends, the whole string must be 11
     * digits beginning 13 to 19 or 10 digits beginning 09, so spaces, dashes or a leading + fail.
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a device with no active network both end in false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the phone is connected through Wi-Fi.
     */
    public static boolean getWifiState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Mobile data or any other connected type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Falls back to 0, as getVersionName falls back to "", when packageInfo returns null.
     */
    public static int getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package record; NameNotFoundException becomes null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 7 dp at density
        // 1.5 is 10.5, and adding 0.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Milliseconds to "yyyy-MM-dd HH:mm:ss", the form UnikarTimeUtils.getCurrentTime gives.
     */
    public static String getTimeByLongStr(long time) {
        // A new formatter per call, in the default locale and time zone, so no instance is shared
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * Milliseconds to the hour they fall in, "yyyy-MM-dd HH".
     */
    public static String longToHourStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(time));
    }

    public static String string2md5(String text) {
        try {
            // A null text or a missing MD5 provider throws inside the try and yields "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, so each byte is exactly two lowercase digits (-1 becomes
                // "ff") and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Simplified to traditional Chinese.
     */
    public static String s2t(String text) {
        try {
            // If the converter throws IOException, the text is returned unconverted.
            return JChineseConvertor.getInstance().s2t(text);
        } catch (IOException e) {
            return text;
        }
    }

    /**
     * Battery icon for a level text such as "80%".
     */
    public static int getBattery(String batPer) {
        int level;
        try {
            // Null or non-numeric text falls back to 0, which gives the lowest icon.
            level = Integer.parseInt(batPer.replace("%", "").trim());
        } catch (Exception e) {
            level = 0;
        }
        // Bounds are inclusive: "25%" gives icon 1, "50%" icon 2 and "80%" icon 4; anything above
        // 75, even past 100, gives icon 4.
        if (level <= 25) {
            return R.drawable.ic_battery_1;
        } else if (level <= 50) {
            return R.drawable.ic_battery_2;
        } else if (level <= 75) {
            return R.drawable.ic_battery_3;
        }
        return R.drawable.ic_battery_4;
    }

    /**
     * Narrows the tab indicator: every tab view gets a side margin of the given dp.
     */
    public static void setIndicator(TabLayout tabs, int marginDp) {
        try {
            // Assumes the first child is the LinearLayout of tab views; otherwise the cast fails
            // and the catch only logs it.
            LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                    tabs.getResources().getDisplayMetrics());
            for (int i = 0; i < strip.getChildCount(); i++) {
                View child = strip.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 shares the strip equally among the tabs, and each side
                // then loses margin px; for example, 10 dp at density 3 is 30 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = margin;
                params.rightMargin = margin;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
