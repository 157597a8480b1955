/*
 * Holds the reply listing comments on a friend-circle post: a success value kept as text, plus one
 * DataBean per comment with its author and text.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

/**
 * Reply of a post's comment list.
 */
public class FriendCircleAppraise {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Same fields as UnReadNew.DataBean; UserId, RealName and UserImg describe the commenting
     * member, and ReplyTitle holds the comment text.
     */
    public static class DataBean {

        private String id;
        private String UserId;
        private String RealName;
        private String UserImg;
        private String ReplyTitle;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return UserId;
        }

        public String getRealName() {
            return RealName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getReplyTitle() {
            return ReplyTitle;
        }
    }
}
