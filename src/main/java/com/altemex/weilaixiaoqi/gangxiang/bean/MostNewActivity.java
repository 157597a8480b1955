/*
 * Holds the replies of the two activity lists (open activities and the member's own): a success
 * value kept as text and one DataBean per activity.
 */
package com.altemex.weilaixiaoqi.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the activity lists: an activity, and the user's registration for it (BoyId) in the list of their own.
 */
public class MostNewActivity {

    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so a whole activity can be put into an Intent or Bundle extra and passed
     * between screens.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String BoyId;
        private String ATitle;
        /**
         * Start date, end date and Total are kept as the server's strings; callers must parse them
         * before using them as dates or numbers.
         */
        private String AStartDate;
        private String AEndDate;
        private String Total;
        private String AImg;

        public String getId() {
            return id;
        }

        public String getBoyId() {
            return BoyId;
        }

        public String getATitle() {
            return ATitle;
        }

        public String getAStartDate() {
            return AStartDate;
        }

        public String getAEndDate() {
            return AEndDate;
        }

        public String getTotal() {
            return Total;
        }

        public String getAImg() {
            return AImg;
        }
    }
}
