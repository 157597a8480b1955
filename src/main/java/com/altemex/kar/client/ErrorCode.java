/*
 * Turns KAR and user-centre error responses, and numeric error codes, into values the client can
 * use. The parse methods pull an error code or message string out of a JSON response body, and
 * getErrorCode returns the code as an Integer or a String. errorMsg maps a numeric code to a
 * Chinese description. Numeric codes are grouped by thousand, while the user-centre success code
 * is the string uc_0000. Every method is static and keeps no state, and JSON failures are printed
 * and swallowed, giving an empty string or null.
 */
package com.altemex.kar.client;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error Code
 */
public class ErrorCode {

    /**
     * UC返回结果正确
     */
    public static final String UC_CORREST             = "uc_0000";

    /**
     * These numeric codes are what errorMsg switches on; each has its own case except
     * INNER_UNKOWN_ERROR (9999), which falls to the default text.
     */
    public static final int NO_VALUE_FOR_REQUIRED_PARA = 1001;
    public static final int INVALID_VALUE              = 1002;
    public static final int SEND_VERI_CODE_FAILED      = 1003;
    public static final int NOT_CORRENT_VERI_CODE      = 1004;
    public static final int DB_ERROR                   = 1005;
    public static final int REG_FAILED                 = 1006;

    public static final int LOGIN_FAILED               = 2001;
    public static final int GET_USER_INFO_FAILED       = 2002;
    public static final int UPDATE_USER_INFO_FAILED    = 2003;
    public static final int UPDATE_AVATOR_FAILED       = 2004;
    public static final int NOT_LOGIN                  = 2005;
    public static final int GET_PASSPORT_FAILED        = 2006;
    public static final int UPDATE_DEVICE_INFO_FAILED  = 2007;
    public static final int GET_DEVICE_INFO_FAILED     = 2008;
    public static final int GET_DC_PLAY_URL_EXCEPTION  = 2009;
    public static final int DATA_SERVICE_ACCESS_FAILD_CODE = 2010;

    public static final int RESET_PW_FAILED            = 3001;
    public static final int HAS_BEEN_BOUND             = 3002;
    public static final int BOUND_FAILED               = 3003;
    public static final int INVALID_REQUEST_PARA       = 3004;
    public static final int NO_USER_INFO_TO_UPDATE     = 3005;
    public static final int NO_BIND_INFO_TO_UPDATE     = 3006;
    public static final int UNBOUND_FAILED             = 3007;
    public static final int HAS_NOT_BEEN_BOUND         = 3008;
    public static final int NO_DEVICE_INFO_TO_UPDATE   = 3009;
    public static final int AUTHORIZED_ACCOUNT_IS_MAX  = 3010;
    public static final int AUTHORIZATION_FAILED       = 3011;
    public static final int AUTHORIZATION_USER         = 3012;

    public static final int DEVICE_IS_OFFLINE          = 4001;
    public static final int VALID_SIGNATURE_FAILED     = 4002;
    public static final int VALID_TOKEN_FAILED         = 4003;
    public static final int VALID_TIMESTAMP_FAILED     = 4004;
    public static final int VALID_PARAM_LOST_FAILED    = 4005;
    public static final int FREQUENT_REQUEST           = 4006;
    public static final int USER_NO_UDID_PURVIEW       = 4007;
    public static final int USER_CENTER_OTHER_EXCEPTION= 4008;
    public static final int REQ_PARAM_PARSE_JSON_FAILED= 4009;
    public static final int REQ_PARAM_FORMAT_EXCEPTION = 4010;
    public static final int CMD_TRANS_EXCEED_LENGTH    = 4011;
    public static final int SERVER_PROCESS_EXCEPTION   = 5001;
    public static final int INNER_UNKOWN_ERROR         = 9999;

    /**
     * 解析KAR服务错误码
     */
    public static String parseKarErrorCode(String response) {
        // Null or empty input returns the empty string without parsing, the same value returned
        // when parsing or key lookup fails.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        String errorCode = "";
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // Presence is tested with a substring search on the raw text rather than has(). If the
            // top-level key is absent, getString throws and the catch leaves the result empty.
            if(response.contains("errorCode")) {
                // Android's getString coerces a numeric value to text, so {"errorCode":4002}
                // yields "4002".
                errorCode = object.getString("errorCode");
            } else {
                // When neither key exists, getString throws here and the caught JSONException
                // leaves the empty string.
                errorCode = object.getString("err");
            }
        } catch (JSONException e) {
            // Parse errors are only printed to standard error; the caller receives the empty
            // string set above.
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * 解析UC错误码
     */
    public static String parseUCErrorCode(String response) {
        // Uses the same empty-input rule as parseKarErrorCode. Only returnCode is read, and when
        // the text does not contain it getString is skipped and the empty string comes back
        // without an exception.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        String errorCode = "";
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // For example, {"returnCode":"uc_0000"} yields uc_0000, which equals UC_CORREST.
            if(response.contains("returnCode")) {
                errorCode = object.getString("returnCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * 解析UC错误码信息
     */
    public static String parseUCErrorMsg(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        // Despite its name, this local holds the text read from the message key, not a code.
        String errorCode = "";
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            if(response.contains("message")) {
                errorCode = object.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * Unlike the parse methods, this has no empty-input guard. It returns an Integer for the KAR
     * keys, a String for returnCode, or null when nothing matches or parsing fails, so callers
     * must check the runtime type.
     */
    public static Object getErrorCode(String response) {
        Object errCode = null;
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // KAR服务错误码
            if (response.contains("errorCode")) {
                // Android's getInt also coerces numeric strings, so both "4002" and 4002 yield
                // 4002. A non-numeric value throws, and errCode stays null.
                errCode = object.getInt("errorCode");
            }
            // KAR服务错误码
            else if (object.has("err")) {
                // Here err is checked with has() on the parsed object, while errorCode and
                // returnCode use the substring test on the raw text.
                errCode = object.getInt("err");
            }
            else if (response.contains("returnCode")) {
                // The branch order decides precedence: a body carrying both errorCode and
                // returnCode yields the Integer from errorCode.
                errCode = object.getString("returnCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * 获取错误码文字描述
     */
    public static String errorMsg(int errorCode) {
        // The switch takes an int, so an Integer from getErrorCode must be unboxed first; String
        // codes such as uc_0000 have no mapping here.
        String msg = "";
        switch (errorCode) {
            case INVALID_VALUE:
                msg = "参数无效";
                break;
            case BOUND_FAILED:
                msg = "绑定失败";
                break;
            case DATA_SERVICE_ACCESS_FAILD_CODE:
                msg = "访问数据服务返回异常";
                break;
            case GET_DC_PLAY_URL_EXCEPTION:
                msg = "调用数据服务根据id获取播放地址异常";
                break;
            case DB_ERROR:
                msg = "数据库错误";
                break;
            case LOGIN_FAILED:
                msg = "登录失败";
                break;
            case NO_VALUE_FOR_REQUIRED_PARA:
                msg = "必填参数无值";
                break;
            case REG_FAILED:
                msg = "注册失败";
                break;
            case SEND_VERI_CODE_FAILED:
                msg = "发送验证码失败";
                break;
            case NOT_CORRENT_VERI_CODE:
                msg = "错误的验证码";
                break;
            case RESET_PW_FAILED:
                msg = "重置密码失败";
                break;
            case HAS_BEEN_BOUND:
                msg = "设备已经被绑定";
                break;
            case INVALID_REQUEST_PARA:
                msg = "无效的请求参数";
                break;
            case NO_USER_INFO_TO_UPDATE:
                msg = "没有用户信息需要更新";
                break;
            case UPDATE_USER_INFO_FAILED:
                msg = "更新用户信息失败";
                break;
            case GET_USER_INFO_FAILED:
                msg = "获取用户信息失败";
                break;
            case UPDATE_AVATOR_FAILED:
                msg = "更新头像失败";
                break;
            case NOT_LOGIN:
                msg = "没有在登录状态";
                break;
            case UNBOUND_FAILED:
                msg = "解绑失败";
                break;
            case HAS_NOT_BEEN_BOUND:
                msg = "设备没有被绑定";
                break;
            case UPDATE_DEVICE_INFO_FAILED:
                msg = "更新设备信息失败";
                break;
            case GET_DEVICE_INFO_FAILED:
                msg = "获取设备信息失败";
                break;
            case NO_DEVICE_INFO_TO_UPDATE:
                msg = "没有设备信息可以更新";
                break;
            case NO_BIND_INFO_TO_UPDATE:
                msg = "没有设备信息需要更新";
                break;
            case AUTHORIZED_ACCOUNT_IS_MAX:
                msg = "设备账号已达到最大值";
                break;
            case AUTHORIZATION_FAILED:
                msg = "授权失败";
                break;
            case AUTHORIZATION_USER:
                msg = "当前账号为授权账号";
                break;
            case GET_PASSPORT_FAILED:
                msg = "获取通行证失败";
                break;
            case DEVICE_IS_OFFLINE:
                msg = "当前设备不在线";
                break;
            case VALID_SIGNATURE_FAILED:
                msg = "签名验证失败";
                break;
            case VALID_TOKEN_FAILED:
                msg = "验证用户中心token异常";
                break;
            case VALID_TIMESTAMP_FAILED:
                msg = "请求时间戳超出了请求有效期";
                break;
            case VALID_PARAM_LOST_FAILED:
                msg = "请求参数缺失";
                break;
            case FREQUENT_REQUEST:
                msg = "请求过于频繁";
                break;
            case USER_NO_UDID_PURVIEW:
                msg = "该登陆用户没有操作设备权限";
                break;
            case USER_CENTER_OTHER_EXCEPTION:
                msg = "用户中心其它异常";
                break;
            case REQ_PARAM_PARSE_JSON_FAILED:
                msg = "请求参数不是有效JSON格式";
                break;
            case REQ_PARAM_FORMAT_EXCEPTION:
                msg = "请求参数格式化异常";
                break;
            case CMD_TRANS_EXCEED_LENGTH:
                msg = "中转指令下发超长";
                break;
            case SERVER_PROCESS_EXCEPTION:
                msg = "服务端处理异常";
                break;
            // Any value without a case, such as 0, 9999 or a user-centre code converted to a
            // number, gets the generic 其他错误 text, so the method never returns the empty initial
            // value.
            default:
                msg = "其他错误";
                break;
        }
        return msg;
    }
}
