/*
 * Implements ReportManager by posting JSON to the server. Each method puts its arguments in a data
 * map and adds a TCL object from TCLUtil under the tcl key. It then serializes the body and posts
 * it to a path under KarConstants.SERVER_DOMAIN. The reply is parsed into KarResponseInfo and
 * unwrapped. Any exception is printed and ends as null, or as -1 for status updates.
 */
package com.altemex.kar.report.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

public class KarReportManager implements ReportManager {

    /**
     * The context is kept for the lifetime of this object and passed to TCLUtil and OkHttpUtils on
     * every request.
     */
    private Context mContext;

    public KarReportManager(Context context) {
        mContext = context;
    }

    /**
     * Returns null when posting or parsing throws. If the reply parses to null, result.getResult()
     * throws a NullPointerException, which the same catch turns into null.
     */
    @Override
    public MessageCountInfo queryUnreadMessageCount(String udid, String appKey) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("appKey", appKey);
        ArrayList<String> errList = new ArrayList<>();
        TCL tc = TCLUtil.getTCLInstance(mContext, errList);
        ArrayMap<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("tcl", tc);
        bodyMap.put("data", params);
        try {
            String resultStr = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/unread/count", JsonParseUtil.object2Json(bodyMap));
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
            // build MessageCountInfo inside KarResponseInfo. A plain class literal would lose that
            // type.
            KarResponseInfo<MessageCountInfo> result = JsonTool.fromJson(resultStr, new TypeToken<KarResponseInfo<MessageCountInfo>>() {
            }.getType());
            MessageCountInfo messageCountInfo = result.getResult();
            return messageCountInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * pageSize and currentPage are sent as given, with no range checks. Paging rules are up to the
     * server.
     */
    @Override
    public MessagePageInfo queryMessagePage(String udid, String appKey, int pageSize, int currentPage) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("appKey", appKey);
        params.put("pageSize", pageSize);
        params.put("currentPage", currentPage);
        ArrayList<String> errList = new ArrayList<>();
        TCL tc = TCLUtil.getTCLInstance(mContext, errList);
        ArrayMap<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("tcl", tc);
        bodyMap.put("data", params);
        try {
            String resultStr = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/pages/get", JsonParseUtil.object2Json(bodyMap));
            KarResponseInfo<MessagePageInfo> result = JsonTool.fromJson(resultStr, new TypeToken<KarResponseInfo<MessagePageInfo>>() {
            }.getType());
            MessagePageInfo messagePageInfo = result.getResult();
            return messagePageInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the single ID in a one-element list and delegates, so both overloads share one request
     * path and the same return codes.
     */
    @Override
    public int setMessageStatus(String udid, String appKey, String id, boolean isRead) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        return setMessageStatus(udid, appKey, ids, isRead);
    }

    /**
     * Returns the server's error code from a raw KarResponseInfo, since only the code is needed.
     * Returns -1 on any exception, including a null parse result.
     */
    @Override
    public int setMessageStatus(String udid, String appKey, List<String> list, boolean isRead) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("appKey", appKey);
        params.put("read", isRead);
        params.put("ids", list);
        ArrayList<String> errList = new ArrayList<>();
        TCL tc = TCLUtil.getTCLInstance(mContext, errList);
        ArrayMap<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("tcl", tc);
        bodyMap.put("data", params);
        try {
            String resultStr = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/read/set", JsonParseUtil.object2Json(bodyMap));
            KarResponseInfo result = JsonTool.fromJson(resultStr, KarResponseInfo.class);
            return result.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the raw response body unparsed, so the caller must read its JSON. Returns null on
     * any exception.
     */
    @Override
    public String getInteractReport(String udid, String appKey, String indicatorDate) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("appKey", appKey);
        params.put("indicatorDate", indicatorDate);
        ArrayList<String> errList = new ArrayList<>();
        TCL tc = TCLUtil.getTCLInstance(mContext, errList);
        ArrayMap<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("tcl", tc);
        bodyMap.put("data", params);
        try {
            String resultStr = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/stats/interactions/report", JsonParseUtil.object2Json(bodyMap));
            return resultStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
