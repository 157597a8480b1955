/*
 * Response type holding a SectionModel list as its result; null until set.
 */
package com.altemex.weilaixiaoqi.model;

import java.util.List;

public class SectionModelBean extends ResponseCommonBean {

    private List<SectionModel> result;

    public List<SectionModel> getResult() {
        return result;
    }

    public void setResult(List<SectionModel> result) {
        this.result = result;
    }
}
