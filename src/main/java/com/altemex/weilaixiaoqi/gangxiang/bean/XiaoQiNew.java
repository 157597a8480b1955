/*
 * Holds a text success flag and a list of Serializable DataBean rows with plain string getters and
 * setters. Values pass through unchanged, and unset fields read as null.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

public class XiaoQiNew {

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
     * Keeps the caller's list reference, so changes made to that list after the call show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so a single row can be serialized by itself without the
     * outer wrapper, which is not Serializable.
     */
    public static class DataBean implements Serializable{

        private String id;
        private String Title;
        private String ZhaiYao;
        /**
         * ImgUrl, TwoImg and ThreeImg are independent fields, each possibly null, so showing any
         * image means checking each slot separately.
         */
        private String ImgUrl;
        private String TwoImg;
        private String ThreeImg;
        private String LinkUrl;
        /**
         * ComNumber and RowNumber hold numbers as text. Comparing them as strings puts "10" before
         * "9", so ordering or arithmetic needs Integer.parseInt, which throws on null or empty
         * input.
         */
        private String ComNumber;
        /**
         * AddDate has no enforced format, and the string is returned exactly as it was set.
         */
        private String AddDate;
        private String RowNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getZhaiYao() {
            return ZhaiYao;
        }

        public void setZhaiYao(String ZhaiYao) {
            this.ZhaiYao = ZhaiYao;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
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

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getComNumber() {
            return ComNumber;
        }

        public void setComNumber(String ComNumber) {
            this.ComNumber = ComNumber;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(String RowNumber) {
            this.RowNumber = RowNumber;
        }
    }
}
