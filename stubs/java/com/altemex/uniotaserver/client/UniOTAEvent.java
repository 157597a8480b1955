// Stand-in for com.altemex.uniotaserver.client.UniOTAEvent of the OTA update client: download
// progress and the end states of a check or a download.
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries an event kind with downloaded and total bytes; toJsonString renders them as JSON by
 * name.
 */
public class UniOTAEvent {

    public enum Event {
        DOWNLOAD_PROGRESS, ALREADY_DOWNLOAD, END_DOWNLOAD, NOT_NEED_UPDATE
    }

    private final Event event;
    private final long downloadFileSize;
    private final long fileSize;

    UniOTAEvent(Event event, long downloadFileSize, long fileSize) {
        this.event = event;
        this.downloadFileSize = downloadFileSize;
        this.fileSize = fileSize;
    }

    public long getDownloadFileSize() {
        return downloadFileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("event", event.name()).put("downloadFileSize", downloadFileSize)
                    .put("fileSize", fileSize).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
