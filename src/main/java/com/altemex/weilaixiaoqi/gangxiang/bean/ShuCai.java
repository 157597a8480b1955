/*
 * Holds a page of getShuCaiImage material pictures, each with title, description, picture and
 * date.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

/**
 * Reply of the material (picture) list; AddDate is "yyyy/M/d H:mm:ss".
 */
public class ShuCai {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays text; to read it, parse with yyyy/M/d H:mm:ss, where month, day and hour have no
         * leading zero.
         */
        private String AddDate;
        private String SMTitle;
        private String SMDesc;
        private String SMImg;

        public String getAddDate() {
            return AddDate;
        }

        public String getSMTitle() {
            return SMTitle;
        }

        public String getSMDesc() {
            return SMDesc;
        }

        public String getSMImg() {
            return SMImg;
        }
    }
}
