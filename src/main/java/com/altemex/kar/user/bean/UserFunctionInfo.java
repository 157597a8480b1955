/*
 * Help topic entry that holds only a url.
 */
package com.altemex.kar.user.bean;

import java.io.Serializable;

/**
 * A help topic
 */
public class UserFunctionInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
