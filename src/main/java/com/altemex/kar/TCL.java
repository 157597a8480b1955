package com.altemex.kar;

/**
 * The signature block ("tcl") sent with each KAR request: the app key, the timestamp (seconds,
 * corrected by the server time difference) and sign (see TCLUtil).
 */
public class TCL {
    private String appKey;
    private String timestamp;
    private String sign;

    public TCL(String appKey, String timestamp, String sign) {
        this.appKey = appKey;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
