/*
 * Stand-in for the account server (ACCOUNT_SERVER_DOMAIN: user exists, SMS code, register, login,
 * flush/access tokens, reset password, logout; replies {returnCode "uc_0000" | error, message,
 * result}) and the app server's user routes (Kar account by token, user info, user search).
 * The SMS code is printed to the log, as the only "SMS" this machine can send.
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.str;

/**
 * Answers each account and user route from the shared Cloud maps, so calls must come in order.
 * send_phone_code stores a four-digit code, which register_user or reset_pwd accepts once and then
 * drops. login hands out a flush token, get_access_token trades it for an access token, and
 * refresh swaps that access token for a new one. The app-server routes getka, getui and updateui
 * need a live access token, logout removes one, and user search needs none. No token here ever
 * expires, whatever validTime is sent.
 */
final class AccountRoutes {
    static final String USER_EXISTS = "uc_0201";
    static final String NO_SUCH_USER = "uc_0202";
    static final String WRONG_PASSWORD = "uc_0203";
    static final String WRONG_CODE = "uc_0204";
    static final String BAD_TOKEN = "uc_0205";
    static final long FLUSH_VALID_SECONDS = 30L * 24 * 3600;
    static final long ACCESS_VALID_SECONDS = 7L * 24 * 3600;

    private static JsonObject uc(Object result) {
        return obj("returnCode", "uc_0000", "message", "成功", "result", result);
    }

    private static JsonObject ucFail(String code, String message) {
        return obj("returnCode", code, "message", message);
    }

    static void install(StandInHttp http, Cloud c) {
        http.route("/rest/v2/user/is_user_exist", r -> c.usersByPhone.containsKey(r.p("account"))
                ? uc(obj("exist", true)) : ucFail(NO_SUCH_USER, "用户不存在"));
        http.route("/rest/v2/phone/send_phone_code", r -> {
            String code = c.smsCode();
            c.smsCodes.put(r.p("userCell"), code);
            System.out.println("[stand-in] SMS code for " + r.p("userCell") + ": " + code);
            return uc(obj());
        });
        http.route("/rest/v2/phone/register_user", r -> {
            String phone = r.p("userCell");
            if (c.usersByPhone.containsKey(phone)) {
                return ucFail(USER_EXISTS, "该手机号已注册");
            }
            if (r.p("phoneCode").isEmpty() || !r.p("phoneCode").equals(c.smsCodes.get(phone))) {
                return ucFail(WRONG_CODE, "验证码不正确");
            }
            c.smsCodes.remove(phone);
            String ka = String.valueOf(c.newId());
            c.usersByPhone.put(phone, obj("karAccount", ka, "nickName", phone, "avatarURL", "",
                    "birthday", "", "gender", "", "eduBackground", "", "phone", phone));
            c.passwords.put(phone, r.p("password"));
            return uc(obj("userName", phone, "passportId", ka));
        });
        http.route("/rest/v2/user/login", r -> {
            String phone = r.p("account");
            if (!c.usersByPhone.containsKey(phone)) {
                return ucFail(NO_SUCH_USER, "用户不存在");
            }
            if (!c.passwords.get(phone).equals(r.p("password"))) {
                return ucFail(WRONG_PASSWORD, "密码不正确");
            }
            String flush = c.token();
            c.flushTokens.put(flush, str(c.usersByPhone.get(phone), "karAccount"));
            return uc(obj("flushToken", flush, "validTime", FLUSH_VALID_SECONDS));
        });
        http.route("/rest/v2/token/get_access_token", r -> {
            String ka = c.flushTokens.get(r.p("flushToken"));
            if (ka == null) {
                return ucFail(BAD_TOKEN, "令牌无效");
            }
            String access = c.token();
            c.accessTokens.put(access, ka);
            return uc(obj("accessToken", access, "validTime", ACCESS_VALID_SECONDS));
        });
        http.route("/rest/v2/token/refresh_access_token", r -> {
            String ka = c.accessTokens.remove(r.p("accessToken"));
            if (ka == null) {
                return ucFail(BAD_TOKEN, "令牌无效");
            }
            String access = c.token();
            c.accessTokens.put(access, ka);
            return uc(obj("accessToken", access, "validTime", ACCESS_VALID_SECONDS));
        });
        http.route("/rest/v1/phone/reset_pwd", r -> {
            String phone = r.p("userCell");
            if (!c.usersByPhone.containsKey(phone)) {
                return ucFail(NO_SUCH_USER, "用户不存在");
            }
            if (r.p("phoneCode").isEmpty() || !r.p("phoneCode").equals(c.smsCodes.get(phone))) {
                return ucFail(WRONG_CODE, "验证码不正确");
            }
            c.smsCodes.remove(phone);
            c.passwords.put(phone, r.p("password"));
            return uc(obj());
        });
        http.route("/rest/v2/user/logout", r -> c.accessTokens.remove(r.p("accessToken")) == null
                ? ucFail(BAD_TOKEN, "令牌无效") : uc(obj()));

        // app server: account number for an access token, user info, search by phone
        http.route("/user/login/getka", r -> {
            String ka = c.accessTokens.get(r.p("accessTk"));
            return ka == null ? StandInHttp.fail(4003, "令牌无效") : obj("errorCode", 0, "account", Integer.parseInt(ka));
        });
        http.route("/user/login/getui", r -> {
            if (!c.accessTokens.containsKey(r.p("tk"))) {
                return StandInHttp.fail(4003, "令牌无效");
            }
            JsonArray list = new JsonArray();
            for (String ka : r.p("karAccount").split(",")) {
                if (c.userByKa(ka) != null) {
                    list.add(c.userByKa(ka));
                }
            }
            return obj("errorCode", 0, "userInfoList", list);
        });
        http.route("/user/login/updateui", r -> {
            JsonObject in = r.json("userInfo").getAsJsonObject();
            String ka = c.accessTokens.get(str(in, "token"));
            if (ka == null || !ka.equals(str(in, "karAccount"))) {
                return obj("err", 4003);
            }
            JsonObject u = c.userByKa(ka);
            for (String key : new String[]{"nickName", "birthday", "eduBackground", "gender"}) {
                if (in.has(key) && !in.get(key).isJsonNull()) {
                    u.add(key, in.get(key));
                }
            }
            return obj("err", 0);
        });
        http.route("/user/search", r -> {
            JsonArray list = new JsonArray();
            if (c.usersByPhone.containsKey(r.p("key"))) {
                list.add(c.usersByPhone.get(r.p("key")));
            }
            return obj("errorCode", 0, "userInfoList", list);
        });
    }
}
