/*
 * Implements the chat-group operations as form POSTs to CHAT_SERVER_DOMAIN. Each method reads the
 * stored access token and passes its values in a fixed order to SignatureUtil. It adds the same
 * values as named fields to the map that comes back, then posts that map. Responses are parsed for
 * a numeric returnCode, or in queryDevice for a typed result list. Any exception from the request
 * or the parse is printed and turned into -1, or into null for the query, so callers learn of
 * failures only through the return value.
 */
package com.altemex.kar.chat.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.chat.bean.ChatCommonResponse;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KarChatManager implements ChatManager {
    /**
     * Context used to read the token from shared preferences, and handed to the signing and HTTP
     * helpers.
     */
    private Context mContext;

    public KarChatManager(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int createGroup(String groupId, String groupName) {
        // Stays -1 unless a response is parsed, so network, JSON and number errors all come back
        // as -1.
        int returnCode = -1;
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        // The signing list holds the same values as the fields put after it, in the same order;
        // keep both in step when adding a parameter.
        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(groupId);
        params.add(groupName);
        // The map SignatureUtil returns is reused as the request body, with the plain fields added
        // to it.
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("groupId", groupId);
        signParams.put("groupName", groupName);

        try {
            // postSyn hands back the response body as a string, so this waits for the server
            // before parsing.
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/create_group", signParams);
            returnCode = parseResultCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnCode;
    }

    @Override
    public int deleteGroup(String groupId) {
        int returnCode = -1;
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(groupId);
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("groupId", groupId);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/del_group", signParams);
            returnCode = parseResultCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnCode;
    }

    @Override
    public int addDevice(String groupId, List<String> deviceUdid) {
        int returnCode = -1;
        // Joins the UDIDs with commas, then drops the trailing comma: ["a", "b"] builds "a,b," and
        // becomes "a,b".
        String udids = "";
        for (String udid : deviceUdid) {
            udids = udids + udid + ",";
        }
        // The list must be non-empty: with none, the length is 0, so substring(0, -1) throws
        // outside the try and the exception reaches the caller instead of -1.
        udids = udids.substring(0, udids.length() - 1);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(groupId);
        params.add(udids);
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("groupId", groupId);
        signParams.put("deviceUdids", udids);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/add_device", signParams);
            returnCode = parseResultCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnCode;
    }

    @Override
    public int deleteDevice(String groupId, List<String> deviceUdid) {
        int returnCode = -1;
        // Same comma join and non-empty rule as addDevice; the joined string is both signed and
        // sent as deviceUdids.
        String udids = "";
        for (String udid : deviceUdid) {
            udids = udids + udid + ",";
        }
        udids = udids.substring(0, udids.length() - 1);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(groupId);
        params.add(udids);
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("groupId", groupId);
        signParams.put("deviceUdids", udids);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/del_device", signParams);
            returnCode = parseResultCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnCode;
    }

    @Override
    public List<GroupDeviceInfo> queryDevice(List<String> groupIdList) {
        // Group ids are joined the same way, so an empty list throws before any request is sent.
        String groupIds = "";
        for (String udid : groupIdList) {
            groupIds = groupIds + udid + ",";
        }
        groupIds = groupIds.substring(0, groupIds.length() - 1);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(groupIds);
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("groupIds", groupIds);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/query_device", signParams);
            // The anonymous TypeToken subclass keeps the full generic type for JsonTool, which a
            // plain class literal would lose to erasure.
            ChatCommonResponse<List<GroupDeviceInfo>> chatCommonResponse =
                    JsonTool.fromJson(response, new TypeToken<ChatCommonResponse<List<GroupDeviceInfo>>>() {
                    }.getType());
            // Returns whatever result the body holds, which may itself be null; a failed request
            // or parse falls through to null below.
            return chatCommonResponse.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int sendTextMessage(String fromUser, String groupId, String content) {
        int returnCode = -1;
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        final String kar_user = "KAR User";
        // A null or empty sender becomes "KAR User" before signing, so the signed value and the
        // sent value match.
        fromUser = TextUtils.isEmpty(fromUser) ? kar_user : fromUser;

        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(fromUser);
        params.add(groupId);
        // Message type "txt" is signed and sent as the type field; voice messages use "audio" on
        // the same send_msg endpoint.
        params.add("txt");
        params.add(content);
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("fromUser", fromUser);
        signParams.put("groupId", groupId);
        signParams.put("type", "txt");
        signParams.put("msg", content);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/send_msg", signParams);
            returnCode = parseResultCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnCode;
    }

    @Override
    public int sendVoiceMessage(String fromUser, String groupId, String url, int duration) {
        int returnCode = -1;
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        final String kar_user = "KAR User";
        fromUser = TextUtils.isEmpty(fromUser) ? kar_user : fromUser;

        List<String> params = new ArrayList<>();
        params.add(accessToken);
        params.add(fromUser);
        params.add(groupId);
        params.add("audio");
        params.add(url);
        // Duration goes as decimal text, e.g. 15 becomes "15", in both the signing list and the
        // field.
        params.add(String.valueOf(duration));
        ArrayMap<String, String> signParams = SignatureUtil.getSignature(mContext, params);
        signParams.put("accessToken", accessToken);
        signParams.put("fromUser", fromUser);
        signParams.put("groupId", groupId);
        signParams.put("type", "audio");
        signParams.put("url", url);
        signParams.put("duration", String.valueOf(duration));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN
                    + "/rest/v1/group/send_msg", signParams);
            returnCode = parseResultCode(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnCode;
    }

    /**
     * Reads returnCode as a string and parses it, so {"returnCode":"0"} gives 0. A missing key
     * throws JSONException and non-numeric text throws NumberFormatException, and the callers
     * catch both.
     */
    private int parseResultCode(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        return Integer.valueOf(jsonObject.getString("returnCode"));
    }
}
