package com.altemex.weilaixiaoqi.gangxiang.model;

import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Calls of the community service (form POSTs to Configs.API + method name). Each reply reaches
 * the callback with the id given (RequestIds).
 */
public class ApiService {

    private static void post(String method, StringCallback callback, int id, String... keysAndValues) {
        OkHttpUtils.RequestBuilder builder = OkHttpUtils.post().url(Configs.API + method).id(id);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            builder.addParams(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        builder.build().execute(callback);
    }

    /**
     * Registers a user of the app with the community (or updates the registration).
     */
    public static void register(String karAccount, String loginName, String nickName, String avatarURL,
                                StringCallback callback, int id) {
        post("register", callback, id, "karAccount", karAccount, "loginName", loginName,
                "nickName", nickName, "avatarURL", avatarURL);
    }

    /**
     * The adverts of a place (typeId: 71 community home, 74 start page).
     */
    public static void getSysAdvert(int typeId, StringCallback callback, int id) {
        post("getSysAdvert", callback, id, "typeId", String.valueOf(typeId));
    }

    public static void getActiveAddress(StringCallback callback, int id) {
        post("getActiveAddress", callback, id);
    }

    public static void updateUserInfo(String memberId, String loginName, String nickName, String avatarURL,
                                      StringCallback callback, int id) {
        post("updateUserInfo", callback, id, "memberId", memberId, "loginName", loginName,
                "nickName", nickName, "avatarURL", avatarURL);
    }

    /**
     * Number of the logged-in user's unread notices.
     */
    public static void noticeCount(StringCallback callback, int id) {
        post("noticeCount", callback, id, "memberId", SharedUtils.getMemberId());
    }
}
