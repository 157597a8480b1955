package com.altemex.weilaixiaoqi.model;

/**
 * An area code and its name in the zone picker.
 */
public class ZoneDescriptionModel {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
