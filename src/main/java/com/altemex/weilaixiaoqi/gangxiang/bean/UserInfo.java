package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.util.List;

/**
 * Reply of the community user request: the member's state (UserStates).
 */
public class UserInfo {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String UserStates;

        public String getUserStates() {
            return UserStates;
        }
    }
}
