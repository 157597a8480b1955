package com.altemex.weilaixiaoqi.util;

import android.content.Context;

import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.util.UnisCacheUtils;
import com.hyphenate.chat.EMClient;

/**
 * The logged-in user: the account result and the user info are kept in the app cache (the key
 * "user_info" is the one LoginFragment writes). logout ends the session and returns to login.
 */
public class UserInfoUtils {

    private static final String USER_INFO = "user_info";
    private static final String ACCOUNT_RESULT = "account_result";

    public static void setUserInfo(UserInfo userInfo) {
        UnisCacheUtils.put(USER_INFO, userInfo);
    }

    public static UserInfo getUserInfo() {
        return UnisCacheUtils.getResult(USER_INFO);
    }

    public static void setAccountResult(Context context, AccountResult accountResult) {
        UnisCacheUtils.put(ACCOUNT_RESULT, accountResult);
    }

    public static void logout(Context context) {
        new UniKarAccountManager(context.getApplicationContext()).exitLogin();
        try {
            EMClient.getInstance().logout(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferencesUtils.setflushToken(context, "");
        SharedPreferencesUtils.setflushTokenTime(context, 0);
        SharedPreferencesHelper.setLastKarAccount(context, "");
        UnisCacheUtils.delete(USER_INFO);
        UnisCacheUtils.delete(ACCOUNT_RESULT);
        ActivityJumpUtils.toLoginClearTask(context);
    }
}
