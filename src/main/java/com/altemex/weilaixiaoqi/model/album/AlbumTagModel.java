/*
 * Response type shaped like SectionModelBean: a ResponseCommonBean whose result is a SectionModel
 * list, null until set.
 */
package com.altemex.weilaixiaoqi.model.album;

import com.altemex.weilaixiaoqi.model.ResponseCommonBean;
import com.altemex.weilaixiaoqi.model.SectionModel;

import java.util.List;

public class AlbumTagModel extends ResponseCommonBean {
    /**
     * 专题对象列表
     */
    private List<SectionModel> result;

    public List<SectionModel> getResult() {
        return result;
    }

    public void setResult(List<SectionModel> result) {
        this.result = result;
    }
}
