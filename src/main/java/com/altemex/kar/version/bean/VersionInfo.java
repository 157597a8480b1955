/*
 * One app version entry: its id, update date and headline, all kept as text from the reply.
 */
package com.altemex.kar.version.bean;

import java.io.Serializable;

/**
 * An app version of /v1/app/version/query/all
 */
public class VersionInfo implements Serializable {
    private String versionID;
    private String updateDate;
    private String headline;

    public String getVersionID() {
        return versionID;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getHeadline() {
        return headline;
    }
}
