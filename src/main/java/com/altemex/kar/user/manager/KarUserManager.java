/*
 * Implements the UserManager user and device-binding operations as synchronous HTTP calls to
 * KarConstants.SERVER_DOMAIN through the OkHttpUtils singleton. Each method reads the access
 * token, account, app key or device id it needs from SharedPreferencesHelper using the stored
 * Context. It builds a query string, form map or JSON body, sends it, and turns the reply into an
 * error code or a parsed bean. Several methods send a TCL object from TCLUtil together with a data
 * map, serialized as one JSON value. Exceptions raised inside each request's try block are caught,
 * so those failures reach the caller as -1 or null.
 */
package com.altemex.kar.user.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.DeviceRoleBean;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarUserManager implements UserManager {
    /**
     * Log tag, used only by setUserInfo's error log.
     */
    private static final String TAG = "KarUserManager";
    /**
     * Source for every SharedPreferencesHelper lookup, and passed to each OkHttpUtils call.
     */
    private Context mContext;

    public KarUserManager(Context context) {
        mContext = context;
    }

    @Override
    public List<UserInfo> getUserInfo(List<String> accounts) {
        //批量获取用户信息
        String account = "";
        // Joins the accounts with commas. For ["12","34"] the loop yields "12,34," and the trim
        // below gives "12,34".
        for (String s : accounts) {
            account += s + ",";
        }
        // The guard keeps substring from running on an empty list, where the account string stays
        // empty.
        if (account.length() > 0) {
            account = account.substring(0, account.length() - 1);
        }

        String result = "";
        String url = "";
        try {
            // Only the token is URL-encoded. The joined accounts go into the query as they are.
            url = String.format("/user/login/getui?karAccount=%s&tk=%s", account, URLEncoder.encode(SharedPreferencesHelper.getAccessToken(mContext), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + url);
            // The reply must carry a userInfoList array. Otherwise parseUserInfos throws, and the
            // method falls through to null.
            return parseUserInfos(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends all profile fields as one JSON string in the "userInfo" form field. Success is read
     * from the "err" key, while the other methods here read "errorCode".
     */
    @Override
    public int setUserInfo(UserInfo userInfo) {
        //设置用户信息

        Map<String, Object> params = new ArrayMap<>();
        params.put("token", SharedPreferencesHelper.getAccessToken(mContext));
        params.put("udid", DeviceInfoUtil.getPhoneID(mContext));
        params.put("karAccount", userInfo.getKarAccount());
        params.put("nickName", userInfo.getNickName());
        params.put("birthday", userInfo.getBirthday());
        params.put("eduBackground", userInfo.getEduBackground());
        params.put("gender", userInfo.getGender());

        Map<String, String> userInfoParams = new ArrayMap<>();
        userInfoParams.put("userInfo", JsonTool.toJson(params));

        String request;
        // Stays -1 when the request fails, the reply is not JSON, or "err" is absent.
        int result = -1;
        try {
            request = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/user/login/updateui", userInfoParams);
            JSONObject jsonobject = new JSONObject(request);
            result = jsonobject.getInt("err");
        } catch (Exception e) {
            Log.e(TAG, "setUserInfo: " + e.getMessage());
        }
        return result;
    }

    @Override
    public int updateUserAvatar(String filePath) {
        // 更新用户头像

        //上传的tcl文件参数
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("");
        list.add(karAccount);
        list.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);

        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonTool.toJson(tcl));
        params.put("id", karAccount);
        params.put("dAppkey", dAppkey);
        // Sent as "1", the same value as the first TCL element above.
        params.put("type", String.valueOf(1));
        params.put("rp", "");

        Map<String, String> pics = new ArrayMap<>();
        // The key "file" names the multipart part. The value is a local path that postSynWithPic
        // reads from disk.
        pics.put("file", filePath);
        int result = -1;
        try {
            String resutlt = OkHttpUtils.getInstance().postSynWithPic(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar", params, pics);
            JSONObject json = new JSONObject(resutlt);
            // Yields -1 if the upload or parsing throws.
            result = json.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<UserInfo> searchUserInfoByPhoneNumber(String key) {
        // 根据手机号搜索用户信息
        String result = "";
        try {
            // The search key is URL-encoded because it is user input. The udid comes from
            // DeviceInfoUtil rather than from preferences.
            String url = String.format("/user/search?key=%s&udid=%s", URLEncoder.encode(key, "UTF-8"), DeviceInfoUtil.getPhoneID(mContext));
            result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + url);
            return parseUserInfos(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares its request shape with bindDeviceForGroup and unbindDeviceByUniqueInfo. Only the
     * endpoint path differs.
     */
    @Override
    public int bindDeviceByUniqueInfo(String udid, String dAppkey) {
        // 根据设备唯一标识绑定设备

        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> list = new ArrayList<>();
        list.add(karAccount);
        list.add(udid);
        list.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        Map<String, Object> data = new ArrayMap<>();
        // An empty stored account is sent as 0. A non-numeric account makes Integer.parseInt throw
        // outside the try block, so that exception reaches the caller instead of becoming -1.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        Map<String, Object> param = new ArrayMap<>();
        param.put("tcl", tcl);
        param.put("data", data);

        Map<String, String> jsonObject = new ArrayMap<>();
        // The whole tcl/data pair is serialized into the single form field "reportJsonStr".
        jsonObject.put("reportJsonStr", JsonParseUtil.object2Json(param));
        int result = -1;
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/user/direct_bind", jsonObject);
            JSONObject json = new JSONObject(response);
            result = json.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the same tcl/data payload as bindDeviceByUniqueInfo but posts it to
     * /user/bindByDeviceInfo.
     */
    @Override
    public int bindDeviceForGroup(String udid, String dAppkey) {
        // 根据设备唯一标识绑定设备

        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> list = new ArrayList<>();
        list.add(karAccount);
        list.add(udid);
        list.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        Map<String, Object> data = new ArrayMap<>();
        // Same empty-to-0 conversion and parseInt behavior as in bindDeviceByUniqueInfo.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        Map<String, Object> param = new ArrayMap<>();
        param.put("tcl", tcl);
        param.put("data", data);

        Map<String, String> jsonObject = new ArrayMap<>();
        jsonObject.put("reportJsonStr", JsonParseUtil.object2Json(param));
        int result = -1;
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/user/bindByDeviceInfo", jsonObject);
            JSONObject json = new JSONObject(response);
            result = json.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the same payload as the bind methods, sent to /user/direct_unbind.
     */
    @Override
    public int unbindDeviceByUniqueInfo(String udid, String dAppkey) {
        // 根据设备唯一标识解绑设备

        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> list = new ArrayList<>();
        list.add(karAccount);
        list.add(udid);
        list.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        Map<String, Object> data = new ArrayMap<>();
        // Same empty-to-0 conversion and parseInt behavior as in bindDeviceByUniqueInfo.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        Map<String, Object> param = new ArrayMap<>();
        param.put("tcl", tcl);
        param.put("data", data);

        Map<String, String> jsonObject = new ArrayMap<>();
        jsonObject.put("reportJsonStr", JsonParseUtil.object2Json(param));
        int result = -1;
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/user/direct_unbind", jsonObject);
            JSONObject json = new JSONObject(response);
            result = json.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<UserInfo> queryUserListByUniqueInfo(String udid, String dAppkey) {
        // 根据设备唯一标识查询用户列表

        List<String> tclList = new ArrayList<>();
        // The TCL is built from an empty list, and the device pair travels only in the data map.
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclList);
        Map<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        Map<String, Object> param = new ArrayMap<>();
        param.put("tcl", tcl);
        param.put("data", data);

        try {
            // Posts the JSON as the request body instead of a form field.
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/deviceAuth/qbindList", JsonParseUtil.object2Json(param));
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
            // build a List of UserInfo instead of untyped maps.
            KarResponseInfo<List<UserInfo>> userInfoResponse = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<UserInfo>>>() {}.getType());
            // Can be null when the reply has no result, as well as when the call throws.
            List<UserInfo> userInfos = userInfoResponse.getResult();
            return userInfos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The TCL is again built from an empty list.
     */
    @Override
    public int adminUnbind(List<String> userList, String udid, String dAppkey) {
        // 管理员解绑设备

        List<String> tclList = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclList);

        Map<String, Object> data = new ArrayMap<>();
        // The account list is serialized as a JSON array under "karAccount", so several users can
        // be unbound in one call.
        data.put("karAccount", userList);
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        Map<String, Object> param = new ArrayMap<>();
        param.put("tcl", tcl);
        param.put("data", data);

        int errCode = -1;
        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/deviceAuth/unbindDevice", JsonParseUtil.object2Json(param));

            // Parsed without a type token, because only the error code is read.
            KarResponseInfo karResponseInfo = JsonTool.fromJson(result, KarResponseInfo.class);
            errCode = karResponseInfo.getErrorCode();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return errCode;
    }

    @Override
    public List<UserFunctionInfo> queryFunctionList(byte imgX, int pageSize, int pageIndex) {
        // 查询功能列表

        String url = String.format("/v1/user/help/query/all?ka=%s&pageIndex=%s&pageSize=%s&appkey=%s&imgX=%s", SharedPreferencesHelper.getLastKarAccount(mContext), pageIndex, pageSize, SharedPreferencesHelper.getAppkey(mContext), imgX);
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + url);
            KarResponseInfo<List<UserFunctionInfo>> userFunctionInfoResponse = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<UserFunctionInfo>>>() {}.getType());
            List<UserFunctionInfo> userFunctionInfos = userFunctionInfoResponse.getResult();
            return userFunctionInfos;
        } catch (Exception e) {
            // Returns null on any failure here, without logging.
            return null;
        }
    }

    @Override
    public UserFunctionDetail queryFunctionDetail(int featureId) {
        // 查询功能详情

        String url = String.format("/v1/user/help/query/specific?ka=%s&featureID=%s", SharedPreferencesHelper.getLastKarAccount(mContext), featureId);
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + url);
            KarResponseInfo<UserFunctionDetail> userFunctionDetailResponse = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<UserFunctionDetail>>() {}.getType());
            UserFunctionDetail userFunctionDetail = userFunctionDetailResponse.getResult();
            return userFunctionDetail;
        } catch (Exception e) {
            // Returns null on any failure here, without logging.
            return null;
        }
    }

    @Override
    public int userFeedback(String advise, int starNum) {
        //用户意见反馈
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> list = new ArrayList<>();
        list.add(karAccount);
        list.add(advise);
        list.add(String.valueOf(starNum));
        // The TCL list holds the account, the advice text and the star count as a string, in that
        // order. The data map carries the star count as an int.
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        Map<String, Object> data = new ArrayMap<>();
        // An empty account becomes 0. A non-numeric account throws from parseInt before the
        // request is sent.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("advise", advise);
        data.put("starNum", starNum);

        Map<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        Map<String, String> jsonObject = new ArrayMap<>();
        jsonObject.put("reportJsonStr", JsonParseUtil.object2Json(params));
        int result = -1;
        try {
            String resultStr = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/user/feedback", jsonObject);
            JSONObject json = new JSONObject(resultStr);
            result = json.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public KarResponseInfo toBeManager(String checkCode) {
        //01.tcl(type,token,ak,tk,id)加上码传tcl
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String token = SharedPreferencesHelper.getAccessToken(mContext);

        //拼tk
        String tk = "checkCode=" + checkCode + "&karAccount=" + karAccount + "&token=" + token;

        List<String> list = new ArrayList<>();
        list.add(appKey);
        list.add(udid);
        list.add(karAccount);
        list.add(tk);
        // The TCL list order is device app key, udid, account, the composed string, then token.
        list.add(token);

        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", appKey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        // The server receives the composed string under "checkCode", not the bare code.
        params.put("checkCode", tk);
        params.put("token", token);

        KarResponseInfo info=null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/csc/deviceRole/verifyCheckCode", params);
            // Parsed as KarResponseInfo<UserInfo> but returned as the raw type. It stays null if
            // the request or parsing throws.
            info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<UserInfo>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Takes no arguments. The device app key, udid and account all come from preferences, so they
     * must be stored before the call.
     */
    @Override
    public DeviceRoleBean isDeviceManager() {
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> list = new ArrayList<>();
        list.add(appKey);
        list.add(udid);
        list.add(karAccount);

        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", appKey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/csc/deviceRole/getRole", params);

            KarResponseInfo<DeviceRoleBean> info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<DeviceRoleBean>>() {}.getType());
            // Returns only the result part, which is null when the reply has none. Any exception
            // also yields null.
            return info.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts each userInfoList element back to a JSON string and maps it to UserInfo through
     * JsonParseUtil. An empty array gives an empty list, and a missing array throws JSONException
     * to the caller.
     */
    private List<UserInfo> parseUserInfos(String result) throws JSONException {
        JSONObject root = new JSONObject(result);
        JSONArray infos = root.getJSONArray("userInfoList");
        int infoCount = infos.length();
        List<UserInfo> userInfos = new ArrayList<>();
        for (int i = 0; i < infoCount; i++) {
            JSONObject json = infos.getJSONObject(i);
            UserInfo userInfo = JsonParseUtil.json2Object(json.toString(), UserInfo.class);
            userInfos.add(userInfo);
        }
        return userInfos;
    }
}
