/*
 * Text of one help topic: its content and an example, as received.
 */
package com.altemex.kar.user.bean;

import java.io.Serializable;

/**
 * A help topic's text
 */
public class UserFunctionDetail implements Serializable {
    private String content;
    private String example;

    public String getContent() {
        return content;
    }

    public String getExample() {
        return example;
    }
}
