/*
 * Reply whose category list sits under result.list and is read through getResult().getList(). Each
 * entry has a settable selected flag next to its read-only id, name and order.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v1/content/xmly/categorys
 */
public class XiMaLaYaCategoryInfo implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * id is an int, so a missing value reads as 0.
             */
            private int id;
            private String name;
            /**
             * orderNum is a String, so sorting entries by it compares text: "10" comes before "9".
             */
            private String orderNum;
            /**
             * selected starts false and is the only settable field, so callers can mark a category
             * without changing the parsed data.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
