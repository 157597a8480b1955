/*
 * Response model that adds a list of tag content records to the common response fields it
 * inherits, exposed through getList and setList.
 */
package com.altemex.weilaixiaoqi.model.chat;

import com.altemex.weilaixiaoqi.dao.TagContentDB;
import com.altemex.weilaixiaoqi.model.ResponseCommonBean;

import java.util.List;

public class TagContentBean extends ResponseCommonBean {
    /**
     * 成功返回数据
     */
    private List<TagContentDB> result;

    public List<TagContentDB> getList() {
        return result;
    }

    public void setList(List<TagContentDB> list) {
        this.result = list;
    }

}
