/*
 * Both entry points share sign(). One fills a SignatureBean by case name; the other builds a
 * parameter map from values the caller lists. Both read the secret and the time difference from
 * SharedPreferencesHelper, so set those before signing.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.SignatureBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Signs user-center and chat requests: signature = md5(subsystemId + clientId + timestamp + the
 * posted values in the order the request posts them + secret). subsystemId is "7", clientId the
 * phone id and timestamp the server time in seconds, unless the bean has them already.
 */
public class SignatureUtil {
    private static final String SUBSYSTEM_ID = "7";

    /**
     * Fills in only the missing subsystemId, clientId and timestamp, so a bean that is signed
     * twice keeps its first timestamp. It then picks the signed values by caseName, stores the
     * signature in the bean and returns the same bean.
     */
    public static SignatureBean getSignature(Context context, String caseName, SignatureBean bean) {
        if (bean.getSubsystemId() == null) {
            bean.setSubsystemId(SUBSYSTEM_ID);
        }
        if (bean.getClientId() == null) {
            bean.setClientId(DeviceInfoUtil.getPhoneID(context));
        }
        if (bean.getTimestamp() == null) {
            bean.setTimestamp(timestamp(context));
        }
        List<String> values;
        // An unknown caseName signs no values, which gives md5(subsystemId + clientId + timestamp
        // + secret). A null caseName throws NullPointerException at the switch.
        switch (caseName) {
            case "case_regeist_account":
            case "case_reset_passwd":
                // Order matters: mobile number, verification code, then password. Swapping any two
                // changes the hash.
                values = Arrays.asList(bean.getMobileNum(), bean.getVeriCode(), bean.getPassword());
                break;
            case "check_account_exist":
            case "case_get_vericode":
                values = Arrays.asList(bean.getMobileNum());
                break;
            case "case_login":
                values = Arrays.asList(bean.getAccount(), bean.getPassword());
                break;
            case "case_loginout":
            case "case_check_accesstoken":
                values = Arrays.asList(bean.getAccessToken());
                break;
            case "case_get_accesstoken":
                values = Arrays.asList(bean.getFlushToken());
                break;
            default:
                values = new ArrayList<>();
                break;
        }
        bean.setSignature(sign(context, bean.getSubsystemId(), bean.getClientId(), bean.getTimestamp(), values));
        return bean;
    }

    /**
     * The map holds subsystemId, clientId, timestamp and signature; the caller adds the posted
     * fields.
     */
    public static ArrayMap<String, String> getSignature(Context context, List<String> values) {
        // Each call takes a fresh timestamp, so build the map once per request and don't mix maps
        // from two calls.
        String clientId = DeviceInfoUtil.getPhoneID(context);
        String timestamp = timestamp(context);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("subsystemId", SUBSYSTEM_ID);
        map.put("clientId", clientId);
        map.put("timestamp", timestamp);
        map.put("signature", sign(context, SUBSYSTEM_ID, clientId, timestamp, values));
        return map;
    }

    private static String timestamp(Context context) {
        // Local seconds minus the stored difference: local 1000 with a difference of 5 gives
        // "995".
        return String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(context));
    }

    private static String sign(Context context, String subsystemId, String clientId, String timestamp, List<String> values) {
        StringBuilder text = new StringBuilder().append(subsystemId).append(clientId).append(timestamp);
        for (String value : values) {
            // A null value is appended as the text "null", because StringBuilder.append does that.
            text.append(value);
        }
        // The secret always comes last, after every signed value.
        return CommonUtils.string2md5(text.append(SharedPreferencesHelper.getSecret(context)).toString());
    }
}
