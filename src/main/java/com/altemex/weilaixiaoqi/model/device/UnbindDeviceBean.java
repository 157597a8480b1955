package com.altemex.weilaixiaoqi.model.device;

/**
 * Reply of the unbind request: err 0 is success, message says why not.
 */
public class UnbindDeviceBean {

    private int err;
    private String message;

    public int getErr() {
        return err;
    }

    public String getMessage() {
        return message;
    }

}
