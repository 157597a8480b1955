/*
 * Mutable holder for the fields of one user-center request and their signature, with a getter and
 * a setter for each field and no other logic. Nothing here computes or checks anything: callers
 * fill the fields, and the signature is stored like any other value.
 */
package com.altemex.kar;

/**
 * The fields of a user-center request and their signature (see SignatureUtil).
 */
public class SignatureBean {
    /**
     * All ten fields are plain strings and stay null until set; timestamp and mobileNum are text
     * too, so no format or range is checked here.
     */
    private String subsystemId;
    private String clientId;
    private String timestamp;
    private String mobileNum;
    private String veriCode;
    private String password;
    private String account;
    private String accessToken;
    private String flushToken;
    /**
     * signature is independent of the other fields: no setter recomputes it, so it keeps whatever
     * value was last set even after another field changes.
     */
    private String signature;

    public String getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(String subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Stores the value exactly as given, null included; nothing is checked against the other
     * fields.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
