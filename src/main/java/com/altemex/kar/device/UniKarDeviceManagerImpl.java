/*
 * Wraps the kar device server endpoints for binding, unbinding and listing devices, for querying
 * device info, history and audio, and for sending orders and profile updates, reading the account,
 * token and default device from SharedPreferencesHelper. Bind, unbind and list calls go out
 * through OkHttpUtils.getAsyn and come back through the inner UniKarDeviceSkillcallback, which
 * checks the error code, parses the reply by tag and forwards a DeviceResult, KarError or KarEvent
 * to the client callback set with setKarCallback. Most of these calls send a begin event before
 * the request and an end event after the reply, and the inner callback renumbers both into
 * per-operation event codes. The query, update and order methods take the reply string straight
 * from getSyn, postSyn or postSynWithPic, so the caller waits for it, and they signal failure by
 * returning null or -1 instead of through callbacks. Most posts also carry a TCL object that
 * TCLUtil builds from the values being sent.
 */
package com.altemex.kar.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.device.DeviceInfo;
import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.client.device.DeviceResult;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.device.bean.KarOrderResponse;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniKarDeviceManagerImpl implements UniKarDeviceManager, UniKarCallback {
    /**
     * The single inner callback handed to every asynchronous request here; it is created with the
     * object, so the null check in returnBeginEvent always passes.
     */
    private UniKarDeviceSkillcallback uniKarDevicecallback = new UniKarDeviceSkillcallback();
    /**
     * Needed by every preference read and HTTP call; it is held for the manager's whole lifetime.
     */
    private Context mContext;
    /**
     * kar SDK callback
     */
    private com.altemex.kar.client.UniKarCallback mCallback;

    /**
     * Only stores the context; no request is made until a method is called.
     */
    public UniKarDeviceManagerImpl(Context context) {
        this.mContext = context;
    }

    /**
     * While this is null, the inner callback drops results, errors and all events, begin events
     * included, because each forwarding step checks it first. Replies still in flight read the
     * field when they arrive, so they reach whichever callback is set at that moment.
     */
    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 绑定表
     * 该方法废弃  请使用 {@link UniKarDeviceManagerImpl#bindDevice(String)}
     *
     * @param params DeviceParams : 绑定的信息
     */
    @Override
    @Deprecated
    public void bindDevice(DeviceParams params) {
        // The begin event is sent before the request starts, so it always comes before the end
        // event that the reply triggers.
        returnBeginEvent(TAGEnum.BIND_DEVICE);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        // The token is URL-encoded so characters such as '+' or '/' survive in the query string;
        // if encoding throws, the empty catch keeps the unencoded value and the request still goes
        // out.
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        // Sent to the server alongside the account and the verification code to identify this
        // phone.
        String mMobileUdid = DeviceInfoUtil.getPhoneID(mContext);
        String commandStr = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), params.getDeviceVeriCode(), accessToken, mMobileUdid);
        // The reply reaches UniKarDeviceSkillcallback.onResult under BIND_DEVICE, which only
        // checks that it is JSON before passing the raw text on.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.BIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }

    /**
     * 绑定设备
     *
     * @param verifyCode String : 绑定设备的校验码
     */
    @Override
    public void bindDevice(String verifyCode) {
        // Same request as the DeviceParams overload, with the code passed in directly instead of
        // read from getDeviceVeriCode.
        returnBeginEvent(TAGEnum.BIND_DEVICE);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        String mMobileUdid = DeviceInfoUtil.getPhoneID(mContext);
        String commandStr = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), verifyCode, accessToken, mMobileUdid);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.BIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }


    /**
     * 用户同步绑定设备
     *
     * @return DeviceBindInfo : 绑定的设备信息
     */
    @Override
    public DeviceBindInfoBean bindDeviceSyn(String verifyCode) {
        // Blocking form of bindDevice: no begin or end event is sent and the inner callback is
        // bypassed, so nothing reaches mCallback.
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        String mMobileUdid = DeviceInfoUtil.getPhoneID(mContext);
        String commandStr = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), verifyCode, accessToken, mMobileUdid);
        DeviceBindInfoBean deviceBindInfoBean = null;
        try {
            String rsp = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.BIND_DEVICE,
                    KarConstants.SERVER_DOMAIN + commandStr);
            // The raw reply is mapped straight onto DeviceBindInfoBean without checking its error
            // code here. Any exception from the request or the mapping is printed and leaves the
            // bean null, so a null return only means the reply could not be read.
            deviceBindInfoBean = (DeviceBindInfoBean) JsonParseUtil.json2Object(rsp, DeviceBindInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceBindInfoBean;
    }

    /**
     * 解绑设备
     * <p>
     * 该方法废弃  请使用 {@link UniKarDeviceManagerImpl#unBindDevice()}
     *
     * @param params DeviceParams : 绑定设备的信息
     */
    @Override
    @Deprecated
    public void unBindDevice(DeviceParams params) {
        // The udid and appkey come from the caller's DeviceParams, not from the stored default
        // device.
        returnBeginEvent(TAGEnum.UNBIND_DEVICE);
        String commandStr;
        commandStr = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s", SharedPreferencesHelper
                .getLastKarAccount(mContext), params.getBindDeviceUdid(), params.getDeviceAppkey());
        // onResult has no parsing branch for UNBIND_DEVICE, so the client only receives the raw
        // reply in a DeviceResult.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }

    @Override
    public void unBindDevice() {
        returnBeginEvent(TAGEnum.UNBIND_DEVICE);
        String commandStr;
        // Unbinds the stored default device; the stored udid and appkey are not cleared here or in
        // the reply handling, so they still name the device afterwards.
        commandStr = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                SharedPreferencesHelper
                        .getLastKarAccount(mContext), SharedPreferencesHelper.getDeviceUdid(mContext),
                SharedPreferencesHelper.getDeviceAppkey(mContext));
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }

    @Override
    public void unBindDevice(String udid, String dAppkey) {
        // Unlike the other unbind overloads, no begin event is sent, yet the reply still goes
        // through onResult, which sends an end event when mCallback is set.
        String commandStr;
        commandStr = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                udid,
                dAppkey);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }


    /**
     * 获取所有绑定的设备
     * 该方法废弃  请使用 {@link UniKarDeviceManagerImpl#getMyBindDevice()}
     *
     * @param params DeviceParams : 绑定设备的信息
     */
    @Override
    @Deprecated
    public void getMyBindDevice(DeviceParams params) {
        returnBeginEvent(TAGEnum.MY_BIND_DEVICE);
        // Only the stored account is put in the query; the DeviceParams argument does not affect
        // the request.
        String commandStr = String.format("/user/qbind?karAccount=%s", SharedPreferencesHelper.getLastKarAccount(mContext));
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.MY_BIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }

    @Override
    public void getMyBindDevice() {
        // The reply is parsed in onResult under MY_BIND_DEVICE, which may also store the first
        // device as the default.
        returnBeginEvent(TAGEnum.MY_BIND_DEVICE);
        String commandStr = String.format("/user/qbind?karAccount=%s", SharedPreferencesHelper.getLastKarAccount
                (mContext));
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.MY_BIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + commandStr, uniKarDevicecallback);
    }

    @Override
    public List<DeviceUniqueInfo> getBindDeviceInfoList() {
        // Same qbind query as getMyBindDevice but waits for the reply, with no events and no
        // change to the stored default device.
        String commandStr = String.format("/user/qbind?karAccount=%s", SharedPreferencesHelper.getLastKarAccount
                (mContext));
        try {
            String syn = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.MY_BIND_DEVICE,
                    KarConstants.SERVER_DOMAIN + commandStr);
            JSONObject jsonObject = new JSONObject(syn);
            // A missing "set" array, a non-JSON reply or an entry without udid or dAppkey throws,
            // and the catch turns the whole result into null; an empty array gives an empty list.
            // Example: {"set":[{"udid":"u1","dAppkey":"k1"}]} yields one
            // DeviceUniqueInfo("u1","k1").
            JSONArray jsonArray = jsonObject.getJSONArray("set");
            List<DeviceUniqueInfo> datas = new ArrayList<DeviceUniqueInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                DeviceUniqueInfo info_t = new DeviceUniqueInfo(jo.getString("udid"), jo.getString("dAppkey"));
                datas.add(info_t);
            }
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据默认uniKarDeviceManager类中默认的设备相关的信息，返回用来展示的设备的基础信息
     *
     * @return DeviceBaseInfo 设备基础信息
     */
    @Override
    public DeviceBaseInfo getDefaultDeviceBaseInfo() {
        // Wraps the stored default device in a one-element list so the list query can be reused.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo info = new DeviceUniqueInfo(udid, appkey);
        List<DeviceUniqueInfo> list = new ArrayList<DeviceUniqueInfo>();
        list.add(info);
        List<DeviceBaseInfo> deviceBaseInfoList = this.getDeviceBaseInfoList(list);
        // Null covers both a failed request and an empty result; only the first entry is returned
        // even if the server sends more.
        if (deviceBaseInfoList == null || deviceBaseInfoList.size() == 0) {
            return null;
        }
        return deviceBaseInfoList.get(0);
    }

    /**
     * 查询设备基础信息
     *
     * @param deviceList 设备列表信息
     * @return DeviceBaseInfo
     */
    @Override
    public List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceList) {
        //add data
        List<String> params = new ArrayList<String>();
        // Each device adds its dAppkey and then its udid, so devices [A, B] give [A.dAppkey,
        // A.udid, B.dAppkey, B.udid] for TCLUtil, while the same list is sent as the JSON
        // "target". An empty list gives empty params; a null list throws NullPointerException
        // before the try.
        for (DeviceUniqueInfo info : deviceList) {
            params.add(info.getdAppkey());
            params.add(info.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        // Both values go into the form map as JSON strings, not as nested objects.
        requestParams.put("tcl", JsonParseUtil.object2Json(tcl));
        requestParams.put("target", JsonParseUtil.object2Json(deviceList));
        String rsp = "";
        try {
            rsp = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants
                            .SERVER_DOMAIN
                            + "/v1/user/login/showDeviceInfo",
                    requestParams);
            // The reply is read as a KarResponseInfo wrapper and getResult unwraps the list. If
            // fromJson yields null, getResult throws NullPointerException, which the catch turns
            // into a null return like any other failure.
            KarResponseInfo<List<DeviceBaseInfo>> entity = JsonTool.fromJson(rsp,
                    new TypeToken<KarResponseInfo<List<DeviceBaseInfo>>>() {
                    }.getType());
            return entity.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据默认uniKarDeviceManager类中默认的设备相关的信息，返回用来展示的设备详细的信息
     *
     * @return DeviceDetailInfo 设备详细信息
     */
    @Override
    public DeviceDetailInfo getDefaultDeviceDetailInfo() {
        // Same single-device pattern as getDefaultDeviceBaseInfo, but through the detail query;
        // null when the query fails or returns nothing.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo info = new DeviceUniqueInfo(udid, appkey);
        List<DeviceUniqueInfo> list = new ArrayList<DeviceUniqueInfo>();
        list.add(info);
        List<DeviceDetailInfo> deviceDetailInfoList = this.getDeviceDetailInfoList(list);
        if (deviceDetailInfoList == null || deviceDetailInfoList.size() == 0) {
            return null;
        }
        return deviceDetailInfoList.get(0);
    }

    /**
     * 查询设备详细信息
     *
     * @param deviceList 设备列表信息
     * @return DeviceDetailInfo
     */
    @Override
    public List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceList) {
        //add data
        List<String> params = new ArrayList<String>();
        // Builds the request exactly as getDeviceBaseInfoList does; only the endpoint and the
        // parsed result type differ.
        for (DeviceUniqueInfo info : deviceList) {
            params.add(info.getdAppkey());
            params.add(info.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("tcl", JsonParseUtil.object2Json(tcl));
        requestParams.put("target", JsonParseUtil.object2Json(deviceList));
        String rsp = "";
        try {
            rsp = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN
                            + "/v1/user/login/getdi",
                    requestParams);
            KarResponseInfo<List<DeviceDetailInfo>> entity = JsonTool.fromJson(rsp,
                    new TypeToken<KarResponseInfo<List<DeviceDetailInfo>>>() {
                    }.getType());
            return entity.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据默认uniKarDeviceManager类中默认的设备相关的信息，返回用来展示的设备状态信息
     *
     * @return DeviceStatusInfo 设备状态信息信息
     */
    @Override
    public DeviceStatusInfo getDefaultDeviceStatusInfo() {
        // Same single-device pattern again, through the status query.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo info = new DeviceUniqueInfo(udid, appkey);
        List<DeviceUniqueInfo> list = new ArrayList<DeviceUniqueInfo>();
        list.add(info);
        List<DeviceStatusInfo> deviceStatusInfoList = this.getDeviceStatusInfoList(list);
        if (deviceStatusInfoList == null || deviceStatusInfoList.size() == 0) {
            return null;
        }
        return deviceStatusInfoList.get(0);
    }


    /**
     * 查询设备状态信息
     *
     * @param deviceList 设备列表信息
     * @return List<DeviceStatusInfo>
     */
    @Override
    public List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceList) {
        // Same dAppkey/udid pairs and body as the base and detail queries, posted to the status
        // endpoint.
        List<String> params = new ArrayList<String>();
        for (DeviceUniqueInfo info : deviceList) {
            params.add(info.getdAppkey());
            params.add(info.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("tcl", JsonParseUtil.object2Json(tcl));
        requestParams.put("target", JsonParseUtil.object2Json(deviceList));
        String rsp = "";
        try {
            rsp = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN
                            + "/v1/user/login/qDeviceStatus",
                    requestParams);
            KarResponseInfo<List<DeviceStatusInfo>> responseInfo = JsonTool.fromJson(rsp,
                    new TypeToken<KarResponseInfo<List<DeviceStatusInfo>>>() {
                    }.getType());
            return responseInfo.getResult();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询用户设备交互信息
     *
     * @param deviceList 设备列表信息
     * @param offset     查询偏移值
     * @return InteractHistory 设备交互信息Bean
     */
    @Override
    public InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> deviceList, int offset, String
            startTime) {
        // Device pairs come first, then account, offset and startTime, the same values added as
        // extra form fields below. Example: one device with offset 20 gives [dAppkey, udid,
        // account, "20", startTime].
        List<String> params = new ArrayList<String>();
        for (DeviceUniqueInfo info : deviceList) {
            params.add(info.getdAppkey());
            params.add(info.getUdid());
        }
        params.add(SharedPreferencesHelper.getLastKarAccount(mContext));
        params.add(String.valueOf(offset));
        params.add(startTime);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("tcl", JsonParseUtil.object2Json(tcl));
        requestParams.put("target", JsonParseUtil.object2Json(deviceList));
        // The account is read from preferences a second time here; both reads return the same
        // stored value.
        requestParams.put("ka", SharedPreferencesHelper.getLastKarAccount(mContext));
        requestParams.put("offset", String.valueOf(offset));
        requestParams.put("startTime", startTime);
        String rsp = "";
        try {
            // Unlike the device info queries, this post passes an empty tag.
            rsp = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN
                            + "/v1/user/query/moment",
                    requestParams);
            KarResponseInfo<InteractHistory> entity = JsonTool.fromJson(rsp,
                    new TypeToken<KarResponseInfo<InteractHistory>>() {
                    }.getType());
            return entity.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询用户单个设备的交互信息
     *
     * @param offset     查询偏移值
     * @return InteractHistory 设备交互信息Bean
     */
    @Override
    public InteractHistory getDeviceInteractHistory(DeviceUniqueInfo uniqueinfo, int offset, String startTime) {
        // Wraps the single device in a list and delegates, so the request is the same as the list
        // form with one device.
        List<DeviceUniqueInfo> list = new ArrayList<DeviceUniqueInfo>();
        list.add(uniqueinfo);
        return this.getDeviceInteractHistory(list, offset, startTime);
    }

    /**
     * 查询指定交互记录的音频url(待确认)
     *
     * @param sid 交互信息的唯一id
     * @return 音频url
     */
    @Override
    public String queryUserAudioBySessionId(String sid) {
        // The TCL is built from the account and then the session id, the same values sent as "ka"
        // and "sid".
        List<String> params = new ArrayList<String>();
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        params.add(karAccount);
        params.add(sid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("tcl", JsonParseUtil.object2Json(tcl));
        requestParams.put("ka", karAccount);
        requestParams.put("sid", sid);
        String rsp = "";
        try {
            rsp = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN
                            + "/v1/user/request/audio/query",
                    requestParams);
            KarResponseInfo<String> entity = JsonTool.fromJson(rsp,
                    new TypeToken<KarResponseInfo<String>>() {
                    }.getType());
            // Returns the string inside the wrapper, or null on any request or parse failure.
            return entity.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 端上修改随身宝设备基础信息(视需求而定)
     *
     * @param udid     设备的唯一标识
     * @param dAppkey  设备编号
     * @param nickName 设置的名字
     * @param bbName   设置的父母称呼
     * @param gender   性别
     * @param birth    出生年月日
     * @return errorCode，失败时为 -1
     */
    @Override
    public int updateDeviceInfo(String udid, String dAppkey, String nickName, String bbName, String gender,
                                String birth) {
        // The device fields are serialized together into one JSON string, sent as the single form
        // field "devInfo".
        ArrayMap<String, Object> mDevInfoMap = new ArrayMap<>();
        mDevInfoMap.put("udid", udid);
        mDevInfoMap.put("dAppkey", dAppkey);
        mDevInfoMap.put("nickName", nickName);
        mDevInfoMap.put("bbName", bbName);
        mDevInfoMap.put("gender", gender);
        mDevInfoMap.put("birth", birth);

        ArrayMap<String, Object> mPramMap = new ArrayMap<>();
        mPramMap.put("devInfo", JsonParseUtil.object2Json(mDevInfoMap));
        // Starts at -1 so a failed request, a non-JSON reply or a reply without an integer
        // "errorCode" all return -1; otherwise the server's code is returned unchanged.
        int errorCode = -1;
        String rsp;
        try {
            // This endpoint has no /v1 prefix and, unlike the other posts here, carries no TCL.
            rsp = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/user" +
                            "/login/updatedi",
                    mPramMap);
            JSONObject jo = new JSONObject(rsp);
            errorCode = jo.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * 端上修改默认设备的基础信息(视需求而定)
     *
     * @param nickName 设置的名字
     * @param bbName   设置的父母称呼
     * @param gender   性别
     * @param birth    出生年月日
     * @return errorCode，失败时为 -1
     */
    @Override
    public int updateDefaultDeviceInfo(String nickName, String bbName, String gender, String birth) {
        // Applies the update to the stored default device.
        return updateDeviceInfo(SharedPreferencesHelper.getDeviceUdid(mContext),
                SharedPreferencesHelper.getDeviceAppkey(mContext),
                nickName, bbName, gender, birth);
    }

    /**
     * 远程控制随身宝
     *
     * @param udid      设备的唯一标识
     * @param dAppkey   设备的编号
     * @param commad    命令类型
     * @param extraInfo 具体执行动作及目标
     * @return errorCode，失败时为 null
     */
    @Override
    public String transferOrder(String udid, String dAppkey, String commad, String extraInfo) {
        // The TCL is built from account, udid, dAppkey, command and extra info, in the same order
        // as the data map below.
        List<String> params = new ArrayList<>();
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        params.add(karAccount);
        params.add(udid);
        params.add(dAppkey);
        params.add(commad);
        params.add(extraInfo);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, Object> map = new ArrayMap<>();
        // The account is sent as a number: an empty account becomes 0 and "12345" becomes 12345.
        // This parse runs outside the try, so a non-numeric account throws NumberFormatException
        // to the caller instead of returning null.
        map.put("karAccount", (karAccount.equals(""))? 0 :Integer.parseInt(karAccount));
        map.put("udid", udid);
        map.put("dAppkey", dAppkey);
        map.put("command", commad);
        map.put("extraValue", extraInfo);

        ArrayMap<String, Object> request = new ArrayMap<>();
        // Here tcl and data go in as objects and the whole request is serialized once into
        // reportJsonStr, instead of each part being its own JSON string.
        request.put("tcl", tcl);
        request.put("data", map);

        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("reportJsonStr", JsonParseUtil.object2Json(request));

        String errorCode;
        try {
            String rsp = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN +
                            "/v1/custCMD/toDevice",
                    requestParams);
            // The reply is read as KarOrderResponse and its error code returned as a string; any
            // exception from the request or parsing returns null.
            KarOrderResponse orderResponse = JsonTool.fromJson(rsp, KarOrderResponse.class);
            errorCode = orderResponse.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return errorCode;
    }

    /**
     * 修改设备头像
     *
     * @return errorCode，失败时为 -1
     */
    @Override
    public int updateDeviceAvatar(String filePath) {
        // Always targets the stored default device; the caller only supplies the image path.
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // The type value 2 and the empty reserve string are sent both inside the TCL and as the
        // "type" and "rp" form fields.
        int type = 2;
        String reserve = "";

        List<String> params = new ArrayList<>();
        params.add(String.valueOf(type));
        params.add(reserve);
        params.add(udid);
        params.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        // Serialized with JsonTool here, where the other methods use JsonParseUtil.
        requestParams.put("tcl", JsonTool.toJson(tcl));
        requestParams.put("id", udid);
        requestParams.put("dAppkey", dAppkey);
        requestParams.put("type", String.valueOf(type));
        requestParams.put("rp", reserve);

        ArrayMap<String, Object> files = new ArrayMap<>();
        // The "file" key maps to the local image path, which postSynWithPic receives alongside the
        // form fields.
        files.put("file", filePath);


        // Stays -1 when the upload fails or the reply lacks an integer "errorCode".
        int errorCode = -1;
        String rsp = "";
        try {
            rsp = OkHttpUtils.getInstance().postSynWithPic(mContext, "", KarConstants.SERVER_DOMAIN +
                            "/v1/user/login/avatar",
                    requestParams, files);
            JSONObject jo = new JSONObject(rsp);
            errorCode = jo.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * Turns asynchronous replies into client callbacks: it decides from the error code whether a
     * reply is an error, parses bind-list replies, and renumbers begin and end events before
     * forwarding them to mCallback.
     */
    private class UniKarDeviceSkillcallback implements UniKarInnerCallback {
        /**
         * kar sdk 返回结果
         */
        @Override
        public void onResult(KarResult result) {
            // The tag given to the request decides which parsing branch runs below and which event
            // codes are used.
            TAGEnum tag = result.getTag();
            String origResult = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarDeviceManager innerCallback result = " + origResult);
            boolean hasError = false;
            KarError mKarError = new KarError();
            // 解析 errorCode
            Object getErrorCode = ErrorCode.getErrorCode(origResult);
            // ErrorCode.getErrorCode yields either a String, where anything but "uc_0000" is an
            // error, or an Integer, where anything but 0 and 3012 is an error; any other value,
            // null included, counts as success. Example: "uc_1001" or 500 are errors, while
            // "uc_0000", 0 and 3012 are not.
            if (getErrorCode instanceof String) {
                // 端上处理
                String errorCode = (String) getErrorCode;
                if (!errorCode.equals("uc_0000")) {
                    mKarError.setUcerrorCode(errorCode);
                    hasError = true;
                    mKarError.setErrorMsg(ErrorCode.parseUCErrorMsg(origResult));
                }
            } else if (getErrorCode instanceof Integer) {
                int errorCode = (int) getErrorCode;
                // 0 和 3012 不视为错误
                if (errorCode != 0 && errorCode != 3012) {
                    mKarError.setErrorCode(errorCode);
                    hasError = true;
                    mKarError.setErrorMsg(ErrorCode.errorMsg(errorCode));
                }
            }
            // On error the client gets onError and then an end event, and no DeviceResult is sent.
            if (hasError) {
                uniKarDevicecallback.onError(mKarError);
                //结束事件
                returnEndEvent(tag);
                return;
            }

            // Built only on success; it carries the raw reply text and the tag.
            DeviceResult mDeviceResult = new DeviceResult();

            mDeviceResult.setOrigResult(origResult);
            mDeviceResult.setTag(tag);
            List<DeviceInfo> datas = new ArrayList<DeviceInfo>();
            // 解析结果
            switch (tag) {
                case BIND_DEVICE:// 绑定设备
                    try {
                        // The bind reply is only checked to be JSON; a parse failure is printed
                        // and the result is still delivered.
                        JSONObject jsonObject = new JSONObject(origResult);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case MY_BIND_DEVICE:
                    try {
                        JSONObject jsonObject = new JSONObject(origResult);
                        // Each "set" entry becomes a DeviceInfo with its dAppkey and udid; a JSON
                        // error stops the loop, and entries read before it stay in datas.
                        JSONArray jsonArray = jsonObject.getJSONArray("set");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            DeviceInfo info_t = new DeviceInfo();
                            info_t.setdAppkey(jo.getString("dAppkey"));
                            info_t.setUdid(jo.getString("udid"));
                            datas.add(info_t);
                        }
                        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
                        // Stores the first bound device as the default only when no default udid
                        // exists yet, so an existing default is kept even if it is missing from
                        // the list. Example: an empty stored udid and set [X, Y] stores X's appkey
                        // and udid.
                        if( datas.size() >= 1 && TextUtils.isEmpty(deviceUdid)){
                            DeviceInfo info = datas.get(0);
                            SharedPreferencesHelper.setDeviceAppkey(mContext,info.getdAppkey());
                            SharedPreferencesHelper.setDeviceUdid(mContext,info.getUdid());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            if (hasError) {
                uniKarDevicecallback.onError(mKarError);
            }
            // Both the result and the end event are skipped when no client callback is set.
            if (mCallback != null) {
                mCallback.onResult(mDeviceResult);
                //结束事件
                returnEndEvent(tag);
            }
        }

        /**
         * kar sdk 返回错误信息
         */
        @Override
        public void onError(KarError error) {
            // Forwards the error unchanged; it is dropped when mCallback is null.
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        /**
         * kar sdk 返回事件
         */
        public void onEvent(KarEvent event) {
            // Generic type 1 (begin) and 2 (end) are replaced with per-operation codes: bind
            // 2001/2002, unbind 2003/2004, list 2005/2006. Other tags keep 1 or 2. The event
            // object is changed in place before being forwarded.
            switch (event.getEventType()) {
                case 1: {// 开始
                    switch (event.getTag()) {
                        case BIND_DEVICE:// 绑定设备
                            event.setEventType(2001);
                            break;
                        case UNBIND_DEVICE:// 解绑设备
                            event.setEventType(2003);
                            break;
                        case MY_BIND_DEVICE:// 所有绑定的设备
                            event.setEventType(2005);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 2: {// 结束
                    switch (event.getTag()) {
                        case BIND_DEVICE:// 绑定设备
                            event.setEventType(2002);
                            break;
                        case UNBIND_DEVICE:// 解绑设备
                            event.setEventType(2004);
                            break;
                        case MY_BIND_DEVICE:// 所有绑定的设备
                            event.setEventType(2006);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            if (mCallback != null) {
                mCallback.onEvent(event);
            }

        }

    }

    /**
     * Goes through the inner callback's onEvent so it is renumbered the same way as the end event;
     * it reaches the client only when mCallback is set.
     */
    private void returnBeginEvent(TAGEnum tag) {
        KarEvent karEvent = new KarEvent();
        karEvent.setTag(tag);
        // 1: 开始
        karEvent.setEventType(1);
        if (uniKarDevicecallback != null) {
            uniKarDevicecallback.onEvent(karEvent);
        }
    }

    /**
     * Checks mCallback first, so without a client callback no end event is built; with one, the
     * event is renumbered in onEvent and forwarded.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (mCallback != null) {
            KarEvent karEvent = new KarEvent();
            karEvent.setTag(tag);
            // 2: 结束
            karEvent.setEventType(2);
            uniKarDevicecallback.onEvent(karEvent);
        }
    }
}
