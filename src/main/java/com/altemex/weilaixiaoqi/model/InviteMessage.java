/*
 * A plain record of one invitation or application: who sent it, when, why, its status and the
 * group details, plus an id and a read flag, with a getter and setter for each field.
 */
package com.altemex.weilaixiaoqi.model;

/**
 * A group invitation or join application received through IM, kept in InviteMessgeDao.
 */
public class InviteMessage {

    /**
     * Stored by ordinal: new values go at the end.
     */
    public enum InviteMesageStatus {
        /**
         * Inserting a value before an existing one would shift the ordinals of all later values,
         * so saved rows would read back as a different status.
         */
        BEINVITEED,
        BEAGREED,
        BEAPPLYED,
        AGREED,
        REFUSED,
        GROUPINVITATION,
        GROUPINVITATION_ACCEPTED,
        GROUPINVITATION_DECLINED
    }

    private int id;
    private String from;
    /**
     * The class does not convert this time, so it stays in whatever unit the caller stores.
     */
    private long time;
    private String reason;
    /**
     * Null until set, but storing by ordinal needs a non-null value.
     */
    private InviteMesageStatus status;
    private String groupId;
    private String groupName;
    private String groupInviter;
    /**
     * Kept as an int rather than a boolean, and the class puts no range on it.
     */
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
