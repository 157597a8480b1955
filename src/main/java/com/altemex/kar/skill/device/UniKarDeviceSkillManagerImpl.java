/*
 * Implements the device skill calls by posting form maps to the server and reading an integer
 * errorCode or a result payload from the reply. Each call first reads the device app key and udid
 * from shared preferences, and all but setDeviceSleepTime also read the last account; these go
 * into a TCL object built by TCLUtil. Setters for shut-down time, lock status, volume and play
 * mode go through updateFeature to /v1/device/update. The getters and the capability queries go
 * through queryFeature to /v1/device/query. Sleep time and recommended search words build their
 * own requests.
 */
package com.altemex.kar.skill.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.skill.device.bean.SleepData;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UniKarDeviceSkillManagerImpl implements UniKarDeviceSkillManager {
    /**
     * Feature ids, sent as the featureID string and as the fourth TCL parameter; a setter and its
     * matching getter use the same id, so 1 serves both shut-down time update and query.
     */
    private static final int ID_DEVICE_SHUT_DOWN_TIME = 1;
    private static final int ID_DEVICE_LOCK_STATUS = 2;
    private static final int ID_DEVICE_VOLUME = 3;
    private static final int ID_DEVICE_PLAY_MODE = 4;
    private static final int ID_DEVICE_ALARM_CAPABILITY = 5;
    private static final int ID_DEVICE_CAPABILITY = 6;
    private static final int ID_RECOMMEND_SEARCH = 7;

    /**
     * Used for every preference read, TCL creation and HTTP post in this class.
     */
    private Context mContext;

    public UniKarDeviceSkillManagerImpl(Context context) {
        mContext = context;
    }

    /**
     * Returns the errorCode from the update reply, or -1 when the post, JSON parsing or the
     * errorCode lookup throws. The map must be an ArrayMap with at least one entry: the cast and
     * valueAt(0) run before the try, so another map type or an empty map throws to the caller
     * instead of giving -1.
     */
    private int updateFeature(int featureID, Map<String, Object> featureParasDataModel) {
        String suid = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> params = new ArrayList<>();
        params.add(suid);
        params.add(udid);
        params.add(dAppkey);
        params.add(String.valueOf(featureID));
        // The first map value joins the TCL parameters as a string; for setDevicePlayMode(300) the
        // stored Byte 44 becomes "44".
        params.add(String.valueOf(((ArrayMap<String, Object>) featureParasDataModel).valueAt(0)));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        Map<String, Object> reqMap = new ArrayMap<>();
        reqMap.put("tcl", JsonParseUtil.object2Json(tcl));
        reqMap.put("ka", suid);
        reqMap.put("udid", udid);
        reqMap.put("dAppkey", dAppkey);
        reqMap.put("featureID", String.valueOf(featureID));
        reqMap.put("featurePara", JsonParseUtil.object2Json(featureParasDataModel));

        // Stays -1 unless the reply parses as JSON and holds an integer errorCode.
        int resultCode = -1;
        try {
            String feedback = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE,
                KarConstants.SERVER_DOMAIN + "/v1/device/update", reqMap);
            JSONObject jsonObject = new JSONObject(feedback);
            resultCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Builds the same request as updateFeature minus featurePara and the fifth TCL parameter,
     * posted to /v1/device/query. Returns the reply's result map, or null when the post or parsing
     * throws.
     */
    private Map<String, Object> queryFeature(int featureID) {
        String suid = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> params = new ArrayList<>();
        params.add(suid);
        params.add(udid);
        params.add(dAppkey);
        params.add(String.valueOf(featureID));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        Map<String, Object> reqMap = new ArrayMap<>();
        reqMap.put("tcl", JsonParseUtil.object2Json(tcl));
        reqMap.put("ka", suid);
        reqMap.put("udid", udid);
        reqMap.put("dAppkey", dAppkey);
        reqMap.put("featureID", String.valueOf(featureID));

        KarResponseInfo<Map<String, Object>> result;
        try {
            String feedback = OkHttpUtils.getInstance()
                .postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v1/device/query", reqMap);
            // Parsed with the raw KarResponseInfo class, so the result map is untyped and callers
            // cast its values.
            result = JsonParseUtil.json2Object(feedback,
                KarResponseInfo.class);
            return result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param time 设置待机时长
     * @return 返回码，请求异常时为-1
     */
    public int setDeviceShutDownTime(int time) {
        Map<String, Object> featureParasModelMap = new ArrayMap<>();
        featureParasModelMap.put("timeToLive", time);
        int updateFeature = updateFeature(ID_DEVICE_SHUT_DOWN_TIME, featureParasModelMap);
        return updateFeature;
    }

    /**
     * 设备解锁或锁屏
     *
     * @return 返回码
     */
    public int setDeviceLockStatus(int status) {
        Map<String, Object> featureParasModelMap = new ArrayMap<>();
        featureParasModelMap.put("status", status);
        int updateFeature = updateFeature(ID_DEVICE_LOCK_STATUS, featureParasModelMap);
        return updateFeature;
    }

    /**
     * 设置设备音量
     */
    public int setDeviceVolume(int volume) {
        Map<String, Object> featureParasModelMap = new ArrayMap<>();
        featureParasModelMap.put("volume", (int) volume);
        int updateFeature = updateFeature(ID_DEVICE_VOLUME, featureParasModelMap);
        return updateFeature;
    }

    /**
     * 设置播放模式
     */
    public int setDevicePlayMode(int playMode) {
        Map<String, Object> featureParasModelMap = new ArrayMap<>();
        // The value is narrowed to a byte before boxing, so 300 becomes 44 and 200 becomes -56,
        // and that narrowed value is what is sent.
        featureParasModelMap.put("playMode", (byte) playMode);
        int updateFeature = updateFeature(ID_DEVICE_PLAY_MODE, featureParasModelMap);
        return updateFeature;
    }

    /**
     * 设置设备休眠时间
     */
    public int setDeviceSleepTime(int time) {
        // Uses its own endpoint and request shape: the TCL parameters are udid, app key and time
        // with no account or feature id, and the TCL object plus a SleepData go into a map
        // serialized whole as the single reportJsonStr field. The errorCode handling matches
        // updateFeature.
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> params = new ArrayList<>();
        params.add(udid);
        params.add(dAppkey);
        params.add(String.valueOf(time));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        Map<String, Object> reqMap = new ArrayMap<>();
        reqMap.put("tcl", tcl);
        reqMap.put("data", new SleepData(udid, dAppkey, time));

        Map<String, Object> reqBodyMap = new ArrayMap<>();
        reqBodyMap.put("reportJsonStr", JsonParseUtil.object2Json(reqMap));

        int resultCode = -1;
        try {
            String feedback = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE,
                KarConstants.SERVER_DOMAIN + "/v1/deviceMgr/setSleepIdleTime", reqBodyMap);
            JSONObject jsonObject = new JSONObject(feedback);
            resultCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    public int getDeviceShutDownTime() {
        Map<String, Object> stringObjectMap = queryFeature(ID_DEVICE_SHUT_DOWN_TIME);
        if (stringObjectMap != null) {
            // The stored value must be a Double, so 30.0 gives 30; a missing key or another type
            // throws here uncaught. -1 means queryFeature returned null.
            return (int) ((double) stringObjectMap.get(
                "timeToLive"));
        } else {
            return -1;
        }
    }

    public int getDeviceLockStatus() {
        Map<String, Object> stringObjectMap = queryFeature(ID_DEVICE_LOCK_STATUS);
        if (stringObjectMap != null) {
            return (int) ((double) stringObjectMap.get(
                "status"));
        } else {
            return -1;
        }
    }

    public int getDeviceVolume() {
        Map<String, Object> stringObjectMap = queryFeature(ID_DEVICE_VOLUME);
        if (stringObjectMap != null) {
            return (int) ((double) stringObjectMap.get("volume"));
        } else {
            return -1;
        }
    }

    public int getDevicePlayMode() {
        Map<String, Object> stringObjectMap = queryFeature(ID_DEVICE_PLAY_MODE);
        if (stringObjectMap != null) {
            return (int) ((double) stringObjectMap.get(
                "playMode"));
        } else {
            return -1;
        }
    }

    public Map<String, List<String>> queryDeviceCapability() {
        // The untyped result map is turned back into JSON and parsed again with a TypeToken to get
        // Map<String, List<String>>; a parse failure yields null.
        String json = JsonTool.toJson(queryFeature(ID_DEVICE_CAPABILITY));
        Map<String, List<String>> data;
        try {
            data = JsonTool.fromJson(json,
                new TypeToken<Map<String, List<String>>>() {
                }.getType());
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    public int queryDeviceAlarmCapability() {
        Map<String, Object> stringObjectMap = queryFeature(ID_DEVICE_ALARM_CAPABILITY);
        if (stringObjectMap != null) {
            // Reads the "status" key of the alarm capability result, with the same Double cast as
            // the other getters.
            return (int) ((double) stringObjectMap.get("status"));
        } else {
            return -1;
        }
    }

    /**
     * Repeats queryFeature's request with ID_RECOMMEND_SEARCH, but parses the reply itself because
     * its result is a list of strings rather than a map.
     */
    public List<String> querRecommendSearchWords() {
        String suid = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> params = new ArrayList<>();
        params.add(suid);
        params.add(udid);
        params.add(dAppkey);
        params.add(String.valueOf(ID_RECOMMEND_SEARCH));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        Map<String, Object> reqMap = new ArrayMap<>();
        reqMap.put("tcl", JsonParseUtil.object2Json(tcl));
        reqMap.put("ka", suid);
        reqMap.put("udid", udid);
        reqMap.put("dAppkey", dAppkey);
        reqMap.put("featureID", String.valueOf(ID_RECOMMEND_SEARCH));

        KarResponseInfo<List<String>> result;
        try {
            String feedback = OkHttpUtils.getInstance()
                .postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v1/device/query", reqMap);
            // The anonymous TypeToken subclass keeps the generic arguments so JsonTool can build
            // the List<String> result.
            Type type = new TypeToken<KarResponseInfo<List<String>>>() {
            }.getType();
            result = JsonTool.fromJson(feedback, type);
            // Returns the reply's result list; an exception in the post or parsing leads to null.
            return result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
