/*
 * Read-only device profile filled by Gson. Every field, gender and birthday included, is kept as
 * the server's text, so no format or range is checked here. The class is Serializable, so Java
 * serialisation can store or copy it.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * A device's profile
 */
public class DeviceDetailInfo implements Serializable {
    private String udid;
    private String nickName;
    private String bbName;
    private String gender;
    private String birthday;
    private String avatarURL;

    public String getUdid() {
        return udid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBbName() {
        return bbName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatarURL() {
        return avatarURL;
    }
}
