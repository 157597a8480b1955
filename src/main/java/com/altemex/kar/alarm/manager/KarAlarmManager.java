/*
 * Carries out the alarm operations as blocking HTTP posts to KarConstants.SERVER_DOMAIN under
 * /v1/alarmClock. Every method except getRingInfoList reads the device udid and appkey from
 * SharedPreferencesHelper and puts the request fields in a data map. It then builds a tcl object
 * with TCLUtil from the same values as strings in a fixed order and wraps both in one map
 * serialized as JSON. That JSON travels as the single form field reportJsonStr through
 * OkHttpUtils.postSyn, and the reply string is parsed into KarResponseInfo. Write calls return the
 * reply's error code or -1, and read calls return a list or null. Exceptions inside the request
 * step are printed, not rethrown.
 */
package com.altemex.kar.alarm.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.AlarmListInfo;
import com.altemex.kar.alarm.bean.AlarmResultInfo;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.ObjectUtils;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 闹钟管理实现类
 */

public class KarAlarmManager implements AlarmManager {

    private static final String TAG = "KarAlarmManager";

    /**
     * The context is the only state kept; every call uses it for the stored device ids, the tcl
     * object and the HTTP client.
     */
    public KarAlarmManager(Context context) {
        mContext = context;
    }

    private Context mContext;

    @Override
    public List<RingInfo> getRingInfoList() {
        // No fields are sent, so the tcl object is built from an empty list and the data map stays
        // empty.
        List<String> parameterList = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, parameterList);

        Map<String, Object> dataMap = new ArrayMap<>();
        Map<String, Object> msgMap = new ArrayMap<>();
        msgMap.put("tcl", tcl);
        msgMap.put("data", dataMap);
        Map<String, String> map = new ArrayMap<>();

        // The server receives one form field whose value is the JSON of the tcl and data entries;
        // every method here uses this same envelope.
        map.put("reportJsonStr", JsonParseUtil.object2Json(msgMap));
        String response;
        try {
            response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/getRingList", map);
            Log.d(TAG, "getRingInfoList : " + response);
            // The anonymous TypeToken subclass keeps the full generic type, so the parser can fill
            // the result as AlarmResultInfo instead of a generic map.
            KarResponseInfo<AlarmResultInfo> response2Entry = JsonTool.fromJson(response,
                    new TypeToken<KarResponseInfo<AlarmResultInfo>>() {
                    }.getType());
            // Returns null rather than an empty list when the reply parses to nothing or lacks a
            // result, and also after any exception.
            if (null != response2Entry && null != response2Entry.getResult()) {
                return response2Entry.getResult().getRingList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int addAlarm(Alarm alarm) {
        ObjectUtils.checkNull(alarm, "alarm can't be null !");
        // Device identity is read from preferences on each call, so a changed udid or appkey takes
        // effect without creating a new manager.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String expireTime = alarm.getExpireTime();
        List<Integer> weekList = alarm.getWeekList();
        int ringAudioId = alarm.getRingAudioId();
        int repeatTimes = alarm.getRepeatTimes();
        String label = alarm.getLabel();
        int isOpen = alarm.getIsOpen();
        // alarmClockId, ringAudioName and ringAudioUrl are not sent on add.
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("deviceId", udid);
        dataMap.put("dAppkey", appKey);
        dataMap.put("expireTime", expireTime);
        dataMap.put("weekList", weekList);
        dataMap.put("ringAudioId", ringAudioId);
        dataMap.put("repeatTimes", repeatTimes);
        dataMap.put("label", label);
        dataMap.put("isOpen", isOpen);

        Map<String, Object> msgMap = new ArrayMap<>();
        // The parameter list repeats the data values as strings, in the same order as the data
        // map. Ints go through String.valueOf, so a repeatTimes of 3 becomes "3", and weekList
        // becomes one string from JsonTool.toJson. A field added to the data map therefore needs a
        // matching entry here.
        List<String> parameterList = new ArrayList<>();
        parameterList.add(udid);
        parameterList.add(appKey);
        parameterList.add(expireTime);
        parameterList.add(JsonTool.toJson(weekList));
        parameterList.add(String.valueOf(ringAudioId));
        parameterList.add(String.valueOf(repeatTimes));
        parameterList.add(label);
        parameterList.add(String.valueOf(isOpen));

        msgMap.put("tcl", TCLUtil.getTCLInstance(mContext, parameterList));
        msgMap.put("data", dataMap);
        Map<String, String> map = new ArrayMap<>();

        map.put("reportJsonStr", JsonParseUtil.object2Json(msgMap));
        String response;
        // -1 stays the result if the post or the parse throws; otherwise the server's error code
        // is returned unchanged.
        int code = -1;
        try {
            response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/add", map);
            Log.d(TAG, "addAlarm : " + response);
            // A raw KarResponseInfo type is enough here because only the error code is read, never
            // the result.
            KarResponseInfo<Object> response2Entry = JsonTool.fromJson(response,
                    new TypeToken<KarResponseInfo>() {
                    }.getType());
            // A null parse result makes this call throw inside the try, which is caught below, so
            // the method still returns -1.
            code = response2Entry.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public int deleteAlarmById(int alarmClockId) {
        // Wraps the single id so both overloads share one request path; id 7 is sent as
        // alarmClockIds [7].
        List<Integer> idList = new ArrayList<>();
        idList.add(alarmClockId);
        return deleteAlarmById(idList);
    }

    @Override
    public int deleteAlarmById(List<Integer> alarmClockIdList) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("deviceId", udid);
        dataMap.put("dAppkey", appKey);
        // The id list goes into data as a list and into the parameter list as its JSON string; an
        // empty list is sent as it is.
        dataMap.put("alarmClockIds", alarmClockIdList);

        Map<String, Object> msgMap = new ArrayMap<>();
        List<String> parameterList = new ArrayList<>();
        parameterList.add(udid);
        parameterList.add(appKey);
        parameterList.add(JsonTool.toJson(alarmClockIdList));

        msgMap.put("tcl", TCLUtil.getTCLInstance(mContext, parameterList));
        msgMap.put("data", dataMap);
        Map<String, String> map = new ArrayMap<>();

        map.put("reportJsonStr", JsonParseUtil.object2Json(msgMap));
        String response;
        int code = -1;
        try {
            response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/delete", map);
            Log.d(TAG, "deleteAlarmById : " + response);
            KarResponseInfo<Object> response2Entry = JsonTool.fromJson(response,
                    new TypeToken<KarResponseInfo>() {
                    }.getType());
            code = response2Entry.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public int updateAlarm(Alarm alarm) {
        // Builds the same request as addAlarm plus the alarm id, which is sent under the key id
        // and placed third in the parameter list, after udid and appkey.
        ObjectUtils.checkNull(alarm, "alarm can't be null !");
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        int alarmClockId = alarm.getAlarmClockId();
        String expireTime = alarm.getExpireTime();
        List<Integer> weekList = alarm.getWeekList();
        int ringAudioId = alarm.getRingAudioId();
        int repeatTimes = alarm.getRepeatTimes();
        String label = alarm.getLabel();
        int isOpen = alarm.getIsOpen();
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("deviceId", udid);
        dataMap.put("dAppkey", appKey);
        dataMap.put("id", alarmClockId);
        dataMap.put("expireTime", expireTime);
        dataMap.put("weekList", weekList);
        dataMap.put("ringAudioId", ringAudioId);
        dataMap.put("repeatTimes", repeatTimes);
        dataMap.put("label", label);
        dataMap.put("isOpen", isOpen);

        Map<String, Object> msgMap = new ArrayMap<>();
        List<String> parameterList = new ArrayList<>();
        parameterList.add(udid);
        parameterList.add(appKey);
        parameterList.add(String.valueOf(alarmClockId));
        parameterList.add(expireTime);
        parameterList.add(JsonTool.toJson(weekList));
        parameterList.add(String.valueOf(ringAudioId));
        parameterList.add(String.valueOf(repeatTimes));
        parameterList.add(label);
        parameterList.add(String.valueOf(isOpen));

        msgMap.put("tcl", TCLUtil.getTCLInstance(mContext, parameterList));
        msgMap.put("data", dataMap);
        Map<String, String> map = new ArrayMap<>();

        map.put("reportJsonStr", JsonParseUtil.object2Json(msgMap));
        String response;
        int code = -1;
        try {
            response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/edit", map);
            Log.d(TAG, "updateAlarm : " + response);
            KarResponseInfo<Object> response2Entry = JsonTool.fromJson(response,
                    new TypeToken<KarResponseInfo>() {
                    }.getType());
            code = response2Entry.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public List<Alarm> queryAllAlarm() {
        // Only udid and appkey go into the data map and the tcl parameters, since the query
        // carries no other fields.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("deviceId", udid);
        dataMap.put("dAppkey", appKey);

        Map<String, Object> msgMap = new ArrayMap<>();
        List<String> parameterList = new ArrayList<>();
        parameterList.add(udid);
        parameterList.add(appKey);

        msgMap.put("tcl", TCLUtil.getTCLInstance(mContext, parameterList));
        msgMap.put("data", dataMap);
        Map<String, String> map = new ArrayMap<>();
        map.put("reportJsonStr", JsonParseUtil.object2Json(msgMap));
        String response;
        try {
            response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/query", map);
            Log.d(TAG, "queryAllAlarm : " + response);
            KarResponseInfo<AlarmListInfo> response2Entry = JsonTool.fromJson(response,
                    new TypeToken<KarResponseInfo<AlarmListInfo>>() {
                    }.getType());
            // Any null along this chain throws and is caught, which gives null. A reply with an
            // empty alarm list returns that empty list, so null and empty mean different things to
            // callers.
            return response2Entry.getResult().getAlarmClockList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
