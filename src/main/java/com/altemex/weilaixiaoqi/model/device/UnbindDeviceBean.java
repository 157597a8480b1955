package com.altemex.weilaixiaoqi.model.device;

/**
 * Answer of the unbind request (/user/unbind): err 0 is success, otherwise message says why.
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
