/*
 * User profile filled by Gson. Every field except authType has a setter, so a caller can change
 * the profile in place; the class is Serializable, so Java serialisation can store or copy it.
 */
package com.altemex.kar.user.bean;

import java.io.Serializable;

/**
 * A user's profile
 */
public class UserInfo implements Serializable {
    private String karAccount;
    private String nickName;
    private String avatarURL;
    /**
     * birthday and gender are free text; nothing checks their format.
     */
    private String birthday;
    private String gender;
    private String eduBackground;
    /**
     * authType has a getter only, and it reads as 0 when the reply omits it.
     */
    private int authType;

    public String getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(String karAccount) {
        this.karAccount = karAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEduBackground() {
        return eduBackground;
    }

    public void setEduBackground(String eduBackground) {
        this.eduBackground = eduBackground;
    }

    public int getAuthType() {
        return authType;
    }
}
