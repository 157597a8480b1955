/*
 * One page of notifications; records is null, not empty, when the reply omits it.
 */
package com.altemex.kar.report.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of /v1/notifications/pages/get
 */
public class MessagePageInfo implements Serializable {
    private List<MessageRecord> records;

    public List<MessageRecord> getRecords() {
        return records;
    }
}
