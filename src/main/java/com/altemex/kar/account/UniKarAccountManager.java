/*
 * Declares the user-center account calls. Every method returns void, so callers learn the outcome
 * of a call only through a callback, never through a return value.
 */
package com.altemex.kar.account;

/**
 * Account calls of the user center; results and events go to the app's UniKarCallback.
 */
public interface UniKarAccountManager {
    void registerAccount(String mobileNum, String password, String veriCode);

    /**
     * The longer overloads take the same arguments plus an area code and an SMS template id.
     */
    void registerAccount(String mobileNum, String password, String veriCode, String areaCode, int smsTemplateId);

    void checkAccountExist(String account);

    void getVeriCode(String mobileNum);

    void getVeriCode(String mobileNum, String areaCode, int smsTemplateId);

    void login(String mobileNum, String password);

    void resetPassword(String mobileNum, String newPassword, String veriCode);

    void resetPassword(String mobileNum, String newPassword, String veriCode, String areaCode, int smsTemplateId);

    void exitLogin();

    void refreshAccessToken();
}
