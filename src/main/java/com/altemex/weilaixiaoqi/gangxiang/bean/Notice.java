/*
 * Holds the reply of getNotice: the member's notices, each with title, date, read state and body.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the notice list; IsStates "0" is unread.
 */
public class Notice {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so one notice can travel whole in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {

        /**
         * id is the value updateNotice takes as noticeId to mark this notice read.
         */
        private String id;
        private String Title;
        private String AddDate;
        /**
         * Compared as a string, not parsed as a number.
         */
        private String IsStates;
        private String NotDesc;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return Title;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getIsStates() {
            return IsStates;
        }

        public String getNotDesc() {
            return NotDesc;
        }
    }
}
