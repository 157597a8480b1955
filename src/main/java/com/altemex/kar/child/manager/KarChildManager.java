/*
 * Implements the child operations as POSTs to SERVER_DOMAIN, keyed by the last stored KAR account
 * or the device appkey. Each method builds a TCL instance via TCLUtil from an ordered list of its
 * values and sends it as JSON under tcl. It sends the values themselves alongside, either as flat
 * fields or nested as a childInfo JSON string. Replies are read for an integer errorCode, or in
 * the two queries for a typed result list. Every exception ends in a catch, so a failure shows
 * only as -1 or null; only the avatar upload prints its stack trace.
 */
package com.altemex.kar.child.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KarChildManager implements ChildManager {
    private Context mContext;

    public KarChildManager(Context context) {
        mContext = context;
    }

    @Override
    public int addChild(String name, String gender, String birthday, String tag) {
        // Stays -1 when the request or the errorCode read fails; the empty catch gives no other
        // sign of the cause.
        int errorCode = -1;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        // This order is the order TCLUtil receives; the trailing "" lines up with the empty rp
        // field, so a new field needs an entry in both places.
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(name);
        params.add(gender);
        params.add(birthday);
        params.add(tag);
        params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, String> tmpParams = new ArrayMap<>();
        tmpParams.put("ka", karAccount);
        tmpParams.put("name", name);
        tmpParams.put("gender", gender);
        tmpParams.put("birthday", birthday);
        tmpParams.put("tag", tag);
        tmpParams.put("rp", "");
        // Child fields travel as one JSON string under childInfo, beside the tcl JSON, rather than
        // as separate form fields.
        ArrayMap<String, String> requestData = new ArrayMap<>();
        requestData.put("childInfo", JsonTool.toJson(tmpParams));
        requestData.put("tcl", JsonParseUtil.object2Json(tcl));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants
                    .SERVER_DOMAIN + "/v1/child/add", requestData);
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws if errorCode is missing or not a number, and the catch turns that into
            // -1.
            errorCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
        }

        return errorCode;
    }

    @Override
    public int updateChildInfo(String childId, String name, String gender, String birthday,
                               String tag) {
        int errorCode = -1;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        // Same layout as addChild, with childId second here and also sent as childID inside the
        // JSON.
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(childId);
        params.add(name);
        params.add(gender);
        params.add(birthday);
        params.add(tag);
        params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, String> tmpParams = new ArrayMap<>();
        tmpParams.put("ka", karAccount);
        tmpParams.put("childID", childId);
        tmpParams.put("name", name);
        tmpParams.put("gender", gender);
        tmpParams.put("birthday", birthday);
        tmpParams.put("tag", tag);
        tmpParams.put("rp", "");
        ArrayMap<String, String> requestData = new ArrayMap<>();
        requestData.put("childInfo", JsonTool.toJson(tmpParams));
        requestData.put("tcl", JsonParseUtil.object2Json(tcl));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants
                    .SERVER_DOMAIN + "/v1/child/update", requestData);
            JSONObject jsonObject = new JSONObject(response);
            errorCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
        }

        return errorCode;
    }

    @Override
    public int deleteChild(String childId) {
        int errorCode = -1;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(childId);
        params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        // Unlike add and update, delete sends ka, childID and rp as flat fields next to tcl.
        ArrayMap<String, String> requestData = new ArrayMap<>();
        requestData.put("ka", karAccount);
        requestData.put("childID", childId);
        requestData.put("rp", "");
        requestData.put("tcl", JsonParseUtil.object2Json(tcl));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants
                    .SERVER_DOMAIN + "/v1/child/delete", requestData);
            JSONObject jsonObject = new JSONObject(response);
            errorCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
        }

        return errorCode;
    }

    @Override
    public List<ChildInfo> queryChildInfo() {
        // Stays null if the request or the parse fails; a reply without a result also yields null.
        List<ChildInfo> list = null;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, String> requestData = new ArrayMap<>();
        requestData.put("ka", karAccount);
        requestData.put("rp", "");
        requestData.put("tcl", JsonParseUtil.object2Json(tcl));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants
                    .SERVER_DOMAIN + "/v1/child/query", requestData);
            // TypeToken keeps KarResponseInfo<List<ChildInfo>> for JsonTool, which erasure would
            // otherwise reduce to a raw type.
            KarResponseInfo<List<ChildInfo>> info = JsonTool.fromJson(response, new
                    TypeToken<KarResponseInfo<List<ChildInfo>>>() {
                    }.getType());
            list = info.getResult();
        } catch (Exception e) {
        }

        return list;
    }

    @Override
    public List<String> queryChildTag(int pageSize, int pageIndex) {
        List<String> list = null;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The tag query is keyed by both the account and the device appkey, with no rp entry in
        // either the list or the fields.
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(deviceAppkey);
        // Paging numbers go as decimal text, e.g. pageSize 20 and pageIndex 1 become "20" and "1";
        // no range check is made here.
        params.add(String.valueOf(pageSize));
        params.add(String.valueOf(pageIndex));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, String> requestParams = new ArrayMap<>();
        requestParams.put("ka", karAccount);
        requestParams.put("dAppkey", deviceAppkey);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        requestParams.put("tcl", JsonParseUtil.object2Json(tcl));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants
                    .SERVER_DOMAIN + "/v1/child/tag/query", requestParams);
            KarResponseInfo<List<String>> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<List<String>>>
                    () {
            }.getType());
            list = karResponseInfo.getResult();
        } catch (Exception e) {
        }
        return list;
    }


    @Override
    public int updateChildAvatar(String imageFilePath, String id) {

        // The avatar upload is keyed by the device appkey and the given id; the list order is type
        // "3", the empty rp, id, then appkey.
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayList<String> list = new ArrayList<>();
        list.add("3");
        list.add("");
        list.add(id);
        list.add(deviceAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        ArrayMap<String, String> sortParamsTCL = new ArrayMap<>();
        // Here tcl is serialised with JsonTool.toJson, while the other methods use
        // JsonParseUtil.object2Json.
        sortParamsTCL.put("tcl", JsonTool.toJson(tcl));
        sortParamsTCL.put("id", id);
        sortParamsTCL.put("dAppkey", deviceAppkey);
        sortParamsTCL.put("type", String.valueOf(3));
        sortParamsTCL.put("rp", "");
        ArrayMap<String, String> sortParamsPic = new ArrayMap<>();
        // Only the file path goes in under the file key; postSynWithPic receives it apart from the
        // text fields.
        sortParamsPic.put("file", imageFilePath);

        int errorCode = -1;
        try {
            // Posts to the login avatar path on SERVER_DOMAIN and waits for the body string.
            String response = OkHttpUtils.getInstance().postSynWithPic(mContext, "", KarConstants.SERVER_DOMAIN
                    + "/v1/user/login/avatar", sortParamsTCL, sortParamsPic);
            JSONObject jsonObject = new JSONObject(response);
            errorCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
            // The only method here that prints the stack trace; the result is still -1.
            e.printStackTrace();
        }

        return errorCode;
    }
}
