/*
 * Only the error code of the device-command reply is read, and it is kept as text.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * Reply of /v1/custCMD/toDevice
 */
public class KarOrderResponse implements Serializable {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
