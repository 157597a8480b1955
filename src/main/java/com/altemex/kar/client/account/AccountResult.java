/*
 * Holds the account data a request returns: a flush token and an access token with their validity
 * times, a numeric account, a passport id and a user name, on top of the fields it inherits from
 * KarResult. Every field starts as an empty string or zero rather than null, so a getter returns
 * that default until its setter runs.
 */
package com.altemex.kar.client.account;

import com.altemex.kar.client.KarResult;

public class AccountResult extends KarResult {

    private String flushToken = "";
    private long flushTKValidTime = 0;
    private String accessToken = "";
    private long accessTKValidTime = 0;
    private int karAccount = 0;
    private String passportId = "";
    private String userName = "";

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }

    public long getFlushTKValidTime() {
        return flushTKValidTime;
    }

    public void setFlushTKValidTime(long flushTKValidTime) {
        this.flushTKValidTime = flushTKValidTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessTKValidTime() {
        return accessTKValidTime;
    }

    public void setAccessTKValidTime(long accessTKValidTime) {
        this.accessTKValidTime = accessTKValidTime;
    }

    public int getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(int karAccount) {
        this.karAccount = karAccount;
    }

    @Override
    public String toString() {
        // The text shows both tokens in full but leaves out both validity times, and it ends with
        // the inherited original result from getOrigResult().
        return "flushToken = " + flushToken + ", accessToken = " + accessToken
                + ", karAccount = " + karAccount + ", userName = " + userName + ", passportId = " + passportId +
                ", origResult = " + getOrigResult();
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
