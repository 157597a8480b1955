/*
 * Unread notification count; a reply without the field gives 0.
 */
package com.altemex.kar.report.bean;

import java.io.Serializable;

/**
 * Result of /v1/notifications/unread/count
 */
public class MessageCountInfo implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
