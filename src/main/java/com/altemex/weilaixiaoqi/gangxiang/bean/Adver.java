package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

/**
 * Reply of the advert request: the adverts of a place (image and link).
 */
public class Adver {

    private String success;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ImgUrl;
        private String LinkUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }
    }
}
