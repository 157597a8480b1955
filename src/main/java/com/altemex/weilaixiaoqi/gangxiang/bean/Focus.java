/*
 * Holds a text success flag and a list of DataBean rows of five string fields each, with plain
 * getters and setters that store and return values unchanged and leave unset fields null.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

public class Focus {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the wrapper and the caller see
     * the same rows.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String UserId;
        private String RealName;
        private String UserMobile;
        private String UserImg;
        /**
         * IsGuan is free text like every other field here, and no set of allowed values is
         * enforced, so callers decide how to read it.
         */
        private String IsGuan;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public void setUserMobile(String UserMobile) {
            this.UserMobile = UserMobile;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }

        public String getIsGuan() {
            return IsGuan;
        }

        public void setIsGuan(String IsGuan) {
            this.IsGuan = IsGuan;
        }
    }
}
