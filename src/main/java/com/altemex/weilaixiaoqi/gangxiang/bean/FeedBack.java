package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

/**
 * Reply of the feedback list: the user's feedback and the service's answer.
 */
public class FeedBack {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String FBTitle;
        private String ReBack;

        public String getFBTitle() {
            return FBTitle;
        }

        public String getReBack() {
            return ReBack;
        }
    }
}
