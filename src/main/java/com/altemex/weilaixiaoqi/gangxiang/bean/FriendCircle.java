/*
 * Holds a text success flag and a list of DataBean rows, each row a flat record of string fields
 * reached through plain getters and setters. The rows implement Serializable and, as a static
 * nested class, can be serialized on their own without the wrapper, which itself is not
 * Serializable. No field is checked or converted, and any field never set reads as null.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

public class FriendCircle {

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
     * Stores the given list itself, not a copy, so edits made through either reference are visible
     * to both.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All fields are String, which is itself Serializable, so the default serialized form of a row
     * carries every value without custom code.
     */
    public static class DataBean implements Serializable{

        private String id;
        private String UserId;
        private String RealName;
        private String UserMobile;
        private String UserImg;
        private String FCTitle;
        private String OneImg;
        private String TwoImg;
        private String ThreeImg;
        /**
         * CommentCount and FabulousCount are counts held as text. Incrementing one means parsing
         * it, for example "3" becomes 3 via Integer.parseInt, adding 1 and storing "4" back.
         * parseInt throws NumberFormatException on null or non-digit text.
         */
        private String CommentCount;
        private String FabulousCount;
        private String AddDate;
        private String IsGuan;
        /**
         * RowNumber is also a String, so sorting rows by it compares text and puts "10" before "9"
         * unless the caller parses it first.
         */
        private String RowNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getFCTitle() {
            return FCTitle;
        }

        public void setFCTitle(String FCTitle) {
            this.FCTitle = FCTitle;
        }

        public String getOneImg() {
            return OneImg;
        }

        public void setOneImg(String OneImg) {
            this.OneImg = OneImg;
        }

        public String getTwoImg() {
            return TwoImg;
        }

        public void setTwoImg(String TwoImg) {
            this.TwoImg = TwoImg;
        }

        public String getThreeImg() {
            return ThreeImg;
        }

        public void setThreeImg(String ThreeImg) {
            this.ThreeImg = ThreeImg;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getFabulousCount() {
            return FabulousCount;
        }

        public void setFabulousCount(String FabulousCount) {
            this.FabulousCount = FabulousCount;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getIsGuan() {
            return IsGuan;
        }

        public void setIsGuan(String IsGuan) {
            this.IsGuan = IsGuan;
        }

        public String getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(String RowNumber) {
            this.RowNumber = RowNumber;
        }
    }
}
