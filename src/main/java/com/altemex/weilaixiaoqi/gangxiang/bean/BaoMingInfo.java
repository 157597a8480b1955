/*
 * Holds one response as a text success flag plus a list of DataBean rows, each row a flat set of
 * string fields reached through plain getters and setters. Nothing is validated, trimmed or
 * converted: a value goes in through a setter and comes back unchanged through the matching
 * getter. Any field that was never set reads as null.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

public class BaoMingInfo {

    /**
     * success is kept as a String rather than a boolean, so any check on it is a text comparison
     * made by the caller, and null means it was never set.
     */
    private String success;
    /**
     * Null until setData runs, and an empty list and null are separate states that a caller has to
     * handle on their own.
     */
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
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a row can be built with new BaoMingInfo.DataBean() and holds no reference
     * to any wrapper instance.
     */
    public static class DataBean {

        /**
         * Every field is a String, including BoyAge and AddDate, so any numeric or date use needs
         * the caller to parse the text first. An empty or non-numeric value fails at that point,
         * not here.
         */
        private String id;
        private String UserId;
        private String AId;
        private String ChildRelationship;
        private String ParentMobile;
        private String WeiXinNumber;
        private String Address;
        private String BoyName;
        private String BoySex;
        private String BoyGrade;
        private String BoyAge;
        private String BoyHobby;
        /**
         * OneImg, TwoImg and ThreeImg are three separate slots rather than a list. Each can be
         * null independently, and adding a fourth would need a new field with its own accessors.
         */
        private String OneImg;
        private String TwoImg;
        private String ThreeImg;
        private String BoyDesc;
        private String AddDate;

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

        public String getAId() {
            return AId;
        }

        public void setAId(String AId) {
            this.AId = AId;
        }

        public String getChildRelationship() {
            return ChildRelationship;
        }

        public void setChildRelationship(String ChildRelationship) {
            this.ChildRelationship = ChildRelationship;
        }

        public String getParentMobile() {
            return ParentMobile;
        }

        public void setParentMobile(String ParentMobile) {
            this.ParentMobile = ParentMobile;
        }

        public String getWeiXinNumber() {
            return WeiXinNumber;
        }

        public void setWeiXinNumber(String WeiXinNumber) {
            this.WeiXinNumber = WeiXinNumber;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBoyName() {
            return BoyName;
        }

        public void setBoyName(String BoyName) {
            this.BoyName = BoyName;
        }

        public String getBoySex() {
            return BoySex;
        }

        public void setBoySex(String BoySex) {
            this.BoySex = BoySex;
        }

        public String getBoyGrade() {
            return BoyGrade;
        }

        public void setBoyGrade(String BoyGrade) {
            this.BoyGrade = BoyGrade;
        }

        public String getBoyAge() {
            return BoyAge;
        }

        public void setBoyAge(String BoyAge) {
            this.BoyAge = BoyAge;
        }

        public String getBoyHobby() {
            return BoyHobby;
        }

        public void setBoyHobby(String BoyHobby) {
            this.BoyHobby = BoyHobby;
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

        public String getBoyDesc() {
            return BoyDesc;
        }

        public void setBoyDesc(String BoyDesc) {
            this.BoyDesc = BoyDesc;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }
}
