/*
 * Holds the reply of noticeCount: a list of DataBean whose Total carries the unread count.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

/**
 * Reply of the unread notice count (Total).
 */
public class UnReadNotice {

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
         * Total is text and must be parsed before use as a number.
         */
        private String Total;

        public String getTotal() {
            return Total;
        }
    }
}
