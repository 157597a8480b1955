/*
 * Read-only notification filled by Gson, with every field kept as text, the dates included.
 */
package com.altemex.kar.report.bean;

import java.io.Serializable;

/**
 * A notification; read is "0" or "1"
 */
public class MessageRecord implements Serializable {
    private String id;
    private String title;
    private String summary;
    private String createTime;
    private String notificationDate;
    /**
     * read stays a String, so callers compare it with "0" or "1" instead of testing a boolean, and
     * it is null when absent.
     */
    private String read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getRead() {
        return read;
    }
}
