/*
 * Builds signed form requests for account operations (registration, existence check, verification
 * code, login, password reset, logout and access-token refresh) and posts them asynchronously to
 * the account server, with every reply routed into the one inner callback. Each request stamps a
 * device client id and a corrected timestamp, has SignatureUtil sign a bean under a named case,
 * then copies the returned bean's fields into the parameters. The inner callback checks the
 * reply's error code and turns a login into a chain of three calls: the flush token from login
 * fetches an access token, and that token fetches the account number from a second server. Begin
 * and end events are mapped to tag-specific codes and, like results and errors, reach the caller
 * only after setKarCallback has supplied a callback. The fields mobileNum and the two valid-time
 * strings carry data between the steps of that chain.
 */
package com.altemex.kar.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UniKarAccountManagerImpl implements UniKarAccountManager, UniKarCallback {

    private Context mContext;
    /**
     * Caller's callback; null until setKarCallback runs, and every forward checks for null, so
     * replies that arrive earlier are dropped rather than failing.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;

    String mClientId = "";
    /**
     * Valid-time strings saved by the LOGIN and ACCESSTK steps and parsed again in the LOGIN_KAR
     * step, so that step relies on both earlier steps of the same login having run.
     */
    String accessTKValidTime;
    String flushTKValidTime;
    /**
     * Set by login and read back in the ACCESSTK step to build the account lookup query.
     */
    String mobileNum = "";

    /**
     * One instance receives the replies of all requests this class sends, so the fields above are
     * shared by every request in flight.
     */
    private UniKarAccountcallback innerCallback = new UniKarAccountcallback();

    public UniKarAccountManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void registerAccount(String mobileNum, String password,
                                String veriCode) {
        // Passing "" and -1 means neither the area code nor the template id is sent.
        registerAccount(mobileNum, password, veriCode, "", -1);
    }


    @Override
    public void registerAccount(String mobileNum, String password, String veriCode, String areaCode, int smsTemplateId) {
        // Emits the begin event (mapped to 1004 for REGIST) before the request is built.
        returnBeginEvent(TAGEnum.REGIST);
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        // Seconds since the epoch minus the stored time difference; with a difference of 30, a
        // device time of 1700000030 s gives "1700000000".
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        // The password is hashed through string2md5 before it is signed and sent, so the server
        // receives only the hash.
        String pswMd = CommonUtils.string2md5(password);
        SignatureBean bean = new SignatureBean();
        // A fixed subsystem id of "7" is set by each request that builds its own client id and
        // timestamp.
        bean.setSubsystemId("7");
        bean.setClientId(clientId);
        bean.setTimestamp(timestamp);
        bean.setMobileNum(mobileNum);
        bean.setVeriCode(veriCode);
        bean.setPassword(pswMd);
        // Parameters below are read from the bean getSignature returns, not from the local bean,
        // so the sent values and the signature come from the same object.
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_regeist_account", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        params.put("userCell", signatureBean.getMobileNum());
        params.put("phoneCode", signatureBean.getVeriCode());
        params.put("password", signatureBean.getPassword());
        // A negative template id, such as the -1 from the short overload, leaves the key out.
        if (smsTemplateId >= 0) {
            params.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        // TextUtils.isEmpty is true for null as well as "", so either omits the area code.
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("phoneAreaCode", areaCode);
        }

        // The reply arrives in onResult with tag REGIST, which extracts userName and passportId
        // before delivering the result.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REGIST, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/register_user", params, innerCallback);
    }

    @Override
    public void checkAccountExist(String account) {
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        SignatureBean bean = new SignatureBean();
        bean.setSubsystemId("7");
        bean.setClientId(clientId);
        bean.setTimestamp(timestamp);
        bean.setMobileNum(account);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "check_account_exist", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        // The value set through setMobileNum is sent under the key "account".
        params.put("account", signatureBean.getMobileNum());

        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.CHECK_ACCOUNT_EXIST, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/is_user_exist", params, innerCallback);
    }

    @Override
    public void getVeriCode(String mobileNum) {
        // Same defaults as the short registerAccount: no area code, no template id.
        getVeriCode(mobileNum, "", -1);
    }

    @Override
    public void getVeriCode(String mobileNum, String areaCode, int smsTemplateId) {
        // Begin event mapped to 1002.
        returnBeginEvent(TAGEnum.VERICODE);
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        SignatureBean bean = new SignatureBean();
        bean.setSubsystemId("7");
        bean.setClientId(clientId);
        bean.setTimestamp(timestamp);
        bean.setMobileNum(mobileNum);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_get_vericode", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("userCell", signatureBean.getMobileNum());
        if (smsTemplateId >= 0) {
            params.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("phoneAreaCode", areaCode);
        }
        // Its reply takes the default branch, so the caller gets only the raw response.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.VERICODE, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/send_phone_code", params, innerCallback);
    }

    @Override
    public void login(String mobileNum, String password) {
        // The begin event is tagged LOGIN_KAR (mapped to 1000) while the request goes out as
        // LOGIN, because only the final LOGIN_KAR step ends the login and emits the matching end
        // event 1001.
        returnBeginEvent(TAGEnum.LOGIN_KAR);
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        // Kept for the later ACCESSTK step, which sends it URL-encoded.
        this.mobileNum = mobileNum;
        String pswMd = CommonUtils.string2md5(password);
        SignatureBean bean = new SignatureBean();
        bean.setSubsystemId("7");
        bean.setClientId(clientId);
        bean.setTimestamp(timestamp);
        bean.setAccount(mobileNum);
        bean.setPassword(pswMd);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_login", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        params.put("account", signatureBean.getAccount());
        params.put("password", signatureBean.getPassword());

        Log.d("TEMPLOG", "lonin task 1 ...");
        // The LOGIN reply does not end the login; it starts the token chain in onResult.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGIN, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/login", params, innerCallback);

    }

    @Override
    public void resetPassword(String mobileNum, String newPassword,
                              String veriCode) {
        // Same defaults as the other short overloads: no area code, no template id.
        resetPassword(mobileNum, newPassword, veriCode, "", -1);
    }


    @Override
    public void resetPassword(String mobileNum, String newPassword, String veriCode, String areaCode, int smsTemplateId) {
        // Begin event mapped to 1006; the end event 1007 follows a delivered result or an error.
        returnBeginEvent(TAGEnum.RESET_PASS);
        String pswMd = CommonUtils.string2md5(newPassword);
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        SignatureBean bean = new SignatureBean();
        bean.setSubsystemId("7");
        bean.setClientId(clientId);
        bean.setTimestamp(timestamp);
        bean.setVeriCode(veriCode);
        bean.setPassword(pswMd);
        bean.setMobileNum(mobileNum);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_reset_passwd", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        params.put("userCell", signatureBean.getMobileNum());
        params.put("phoneCode", signatureBean.getVeriCode());
        params.put("password", signatureBean.getPassword());

        if (smsTemplateId >= 0) {
            params.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("phoneAreaCode", areaCode);
        }
        // Reply takes the default branch and is delivered as is.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.RESET_PASS, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v1/phone/reset_pwd", params, innerCallback);
    }

    @Override
    public void exitLogin() {
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        // The token saved by the last successful ACCESSTK or REFRESH_ACCESS step.
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        SignatureBean bean = new SignatureBean();
        bean.setSubsystemId("7");
        bean.setClientId(clientId);
        bean.setTimestamp(timestamp);
        bean.setAccessToken(accessToken);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_loginout", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        // Sent from the local variable rather than the signed bean, which holds the same value.
        params.put("accessToken", accessToken);
        Log.d("TEMPLOG", "lonin task 1 ...");
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGOUT, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/logout", params, innerCallback);
    }

    @Override
    public void refreshAccessToken() {
        // Begin event mapped to 1008.
        returnBeginEvent(TAGEnum.REFRESH_ACCESS);
        // Only the two tokens are put on the bean; subsystem id, client id and timestamp below are
        // read back from what getSignature returns.
        SignatureBean bean = new SignatureBean();
        String flushToken = SharedPreferencesHelper.getFlushToken(mContext);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        bean.setFlushToken(flushToken);
        bean.setAccessToken(accessToken);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_check_accesstoken", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        // The flush token is part of the signed bean but only the access token is sent.
        params.put("accessToken", signatureBean.getAccessToken());
        // The reply's REFRESH_ACCESS branch stores the new access token and leaves the flush token
        // as it was.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REFRESH_ACCESS, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/refresh_access_token", params, innerCallback);
    }


    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        this.mCallback = callback;
    }


    /**
     * Second step of the login chain, called from the LOGIN branch with tag ACCESSTK so its reply
     * lands in the ACCESSTK branch.
     */
    private void getAccessToken(String flushToken, Context context,
                                TAGEnum tag, UniKarInnerCallback callback) {
        SignatureBean bean = new SignatureBean();
        bean.setFlushToken(flushToken);
        SignatureBean signatureBean = SignatureUtil.getSignature(context, "case_get_accesstoken", bean);

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());

        params.put("flushToken", signatureBean.getFlushToken());
        OkHttpUtils.getInstance().postAsyn(context, tag, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/get_access_token", params, callback);
    }


    /**
     * description: get flushToken、accessToken
     */

    private String getToken(String json, String flag) {
        // Returns "" when the JSON is malformed or "result" or the requested key is missing, since
        // getString throws JSONException on a missing key; the log records only whether a token
        // was found.
        String flush_token = "";
        try {
            JSONObject object = new JSONObject(json);
            flush_token = object.getJSONObject("result").getString(flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getToken tag =  " + flag + ", found = " + !TextUtils.isEmpty(flush_token));
        return flush_token;
    }

    /**
     * description: get token_valid_time
     */

    private String getTokenValidTime(String json) {
        // Returns "" on a malformed reply or missing "validTime"; callers pass the value straight
        // to Long.parseLong, which throws NumberFormatException for "".
        String tokenValidTime = "";
        try {
            JSONObject object = new JSONObject(json);
            tokenValidTime = object.getJSONObject("result").getString("validTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getTokenValidTime result = " + tokenValidTime);
        return tokenValidTime;
    }

    /**
     * @param json server response
     */
    private int getKarAccount(String json) {
        // Reads "account" from the top level of the reply, not from "result"; 0 means it was
        // missing or unreadable.
        int account = 0;
        try {
            JSONObject object = new JSONObject(json);
            account = object.getInt("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getKarAccount = " + account);
        return account;
    }

    private String getUCAccountUserName(String json) {
        // Looks under "result" like the token readers; "" when absent.
        String userName = "";
        try {
            JSONObject object = new JSONObject(json);
            userName = object.getJSONObject("result").getString("userName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getUCAccountUserName result = " + userName);
        return userName;
    }

    private String getUCAccountPassportId(String json) {
        // Same lookup under "result" as getUCAccountUserName, for the passport id.
        String passportId = "";
        try {
            JSONObject object = new JSONObject(json);
            passportId = object.getJSONObject("result").getString("passportId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getUCAccountPassportId result = " + passportId);
        return passportId;
    }

    /**
     * 返回事件开始
     *
     * @param tag
     */
    private void returnBeginEvent(TAGEnum tag) {
        // Type 1 marks a begin; innerCallback.onEvent replaces it with the tag-specific code and
        // forwards it only if a caller callback is set.
        KarEvent karEvent = new KarEvent();
        karEvent.setTag(tag);
        karEvent.setEventType(1);
        if (innerCallback != null) {
            innerCallback.onEvent(karEvent);
        }
    }

    /**
     * 返回事件结束
     *
     * @param tag
     */
    private void returnEndEvent(TAGEnum tag) {
        // Type 2 marks an end; nothing is built when no caller callback is set.
        if (mCallback != null) {
            KarEvent karEvent = new KarEvent();
            karEvent.setTag(tag);
            karEvent.setEventType(2);

            innerCallback.onEvent(karEvent);
        }
    }

    /**
     * Receives every reply, error and event from this class and from OkHttpUtils, and decides what
     * reaches the caller.
     */
    private class UniKarAccountcallback implements UniKarInnerCallback {

        @Override
        public void onEvent(KarEvent karEvent) {
            // map the generic begin (1) / end (2) event to a tag specific event type
            switch (karEvent.getEventType()) {
                case 1:
                    // For example a REGIST begin becomes 1004; tags not listed, such as LOGIN,
                    // ACCESSTK, LOGOUT and CHECK_ACCOUNT_EXIST, keep the plain 1 or 2.
                    switch (karEvent.getTag()) {
                        case REGIST:
                            karEvent.setEventType(1004);
                            break;
                        case VERICODE:
                            karEvent.setEventType(1002);
                            break;
                        case RESET_PASS:
                            karEvent.setEventType(1006);
                            break;
                        case LOGIN_KAR:
                            karEvent.setEventType(1000);
                            break;
                        case REFRESH_ACCESS:
                            karEvent.setEventType(1008);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    // Each end code is its begin code plus one, so REGIST goes 1004 to 1005 and
                    // REFRESH_ACCESS 1008 to 1009.
                    switch (karEvent.getTag()) {
                        case REGIST:
                            karEvent.setEventType(1005);
                            break;
                        case VERICODE:
                            karEvent.setEventType(1003);
                            break;
                        case RESET_PASS:
                            karEvent.setEventType(1007);
                            break;
                        case LOGIN_KAR:
                            karEvent.setEventType(1001);
                            break;
                        case REFRESH_ACCESS:
                            karEvent.setEventType(1009);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            if (mCallback != null) {
                mCallback.onEvent(karEvent);
            }
        }

        @Override
        public void onError(KarError karError) {
            if (mCallback != null) {
                mCallback.onError(karError);
            }
        }

        @Override
        public void onResult(KarResult karResult) {
            TAGEnum tag = karResult.getTag();
            String jsonResult = karResult.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK innerCallback tag = " + tag);
            // getErrorCode yields an Integer for numeric codes or a String for codes like
            // "uc_0000"; any other result is treated as success.
            Object errorCodeObj = ErrorCode.getErrorCode(jsonResult);

            boolean isError = false;
            boolean isEnd = false;
            KarError karError = new KarError();
            if (errorCodeObj instanceof Integer) {
                int errorCode = (int) errorCodeObj;
                // Numeric code 0 means success; any other value is reported with the message from
                // ErrorCode.errorMsg.
                if (errorCode != 0) {
                    isError = true;
                    karError.setErrorCode(errorCode);
                    karError.setErrorMsg(ErrorCode.errorMsg(errorCode));
                }
            } else if (errorCodeObj instanceof String) {
                String errorCode = (String) errorCodeObj;
                // Only "uc_0000" counts as success for string codes; the message is parsed from
                // the full reply.
                if (!errorCode.equals("uc_0000")) {
                    isError = true;
                    karError.setUcerrorCode(errorCode);
                    karError.setErrorMsg(ErrorCode.parseUCErrorMsg(jsonResult));
                }
            }

            // On an error the caller gets onError followed by the end event for the reply's tag,
            // and no result.
            if (isError) {
                innerCallback.onError(karError);
                returnEndEvent(tag);
            } else {
                AccountResult karResult1 = new AccountResult();
                karResult1.setOrigResult(jsonResult);
                karResult1.setTag(tag);
                String token = "";
                String url = "";
                // LOGIN and ACCESSTK leave isEnd false: they only send the next request of the
                // chain and deliver nothing themselves.
                switch (tag) {
                    case REGIST:
                        String userName = getUCAccountUserName(jsonResult);
                        String passportId = getUCAccountPassportId(jsonResult);
                        karResult1.setUserName(userName);
                        karResult1.setPassportId(passportId);
                        isEnd = true;
                        break;
                    // The flush token is saved to preferences before the access-token request, so
                    // LOGIN_KAR can read it back later.
                    case LOGIN:
                        token = getToken(jsonResult, "flushToken");
                        flushTKValidTime = getTokenValidTime(jsonResult);
                        karResult1.setFlushToken(token);
                        karResult1.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        SharedPreferencesHelper.setFlushToken(mContext, token);
                        getAccessToken(token, mContext, TAGEnum.ACCESSTK, innerCallback);
                        break;
                    // The query carries the URL-encoded token and mobile number, so a token "a+b"
                    // is sent as "a%2Bb"; the client id is inserted unencoded.
                    case ACCESSTK:
                        token = getToken(jsonResult, "accessToken");
                        accessTKValidTime = getTokenValidTime(jsonResult);
                        karResult1.setAccessToken(token);
                        karResult1.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        SharedPreferencesHelper.setAccessToken(mContext, token);
                        String clientId = DeviceInfoUtil.getPhoneID(mContext);
                        try {
                            url = String.format("/user/login/getka?accessTk=%s&udid=%s&mobile=%s", URLEncoder.encode(token, "UTF-8"), clientId, URLEncoder.encode(mobileNum, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            karError.setErrorCode(9999);
                            e.printStackTrace();
                            isError = true;
                        }
                        // Sent to SERVER_DOMAIN, not the account server, tagged LOGIN_KAR so its
                        // reply completes the login.
                        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.LOGIN_KAR, "", KarConstants.SERVER_DOMAIN + url, innerCallback);
                        break;
                    // Last step of the login: combines the account number with both tokens from
                    // preferences and both valid times stored in the fields by the LOGIN and
                    // ACCESSTK steps.
                    case LOGIN_KAR:
                        int account = getKarAccount(karResult.getOrigResult());
                        // The account is saved as text, so a missing account is stored as "0".
                        SharedPreferencesHelper.setLastKarAccount(mContext, String.valueOf(account));
                        karResult1.setKarAccount(account);
                        karResult1.setFlushToken(SharedPreferencesHelper.getFlushToken(mContext));
                        karResult1.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        karResult1.setAccessToken(SharedPreferencesHelper.getAccessToken(mContext));
                        karResult1.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        //刷新设备绑定列表
                        UniKarDeviceManager deviceManager = new UniKarDeviceManager(mContext);
                        deviceManager.getMyBindDevice();
                        isEnd = true;
                        break;
                    // Stores only the new access token; accessTKValidTime is not updated here.
                    case REFRESH_ACCESS:
                        token = getToken(jsonResult, "accessToken");
                        String validTime = getTokenValidTime(jsonResult);
                        karResult1.setAccessToken(token);
                        karResult1.setAccessTKValidTime(Long.parseLong(validTime));
                        SharedPreferencesHelper.setAccessToken(mContext, token);
                        isEnd = true;
                        break;
                    // Covers replies such as VERICODE, RESET_PASS, LOGOUT and CHECK_ACCOUNT_EXIST,
                    // which deliver the raw JSON with no extracted fields.
                    default:
                        isEnd = true;
                        break;
                }
                // The error check is repeated because the ACCESSTK branch can set isError after
                // the first check.
                if (isError) {
                    innerCallback.onError(karError);
                    returnEndEvent(tag);
                } else if (isEnd) {
                    // Without a caller callback both the result and the end event are skipped.
                    if (mCallback != null) {
                        mCallback.onResult(karResult1);
                        returnEndEvent(tag);
                    }
                }
            }

        }
    }
}
