// Stand-in for com.hyphenate.chat.EMGroup of the Hyphenate (Easemob) IM SDK: a copy of a group as
// the in-memory IM server held it when fetched. getMembers leaves out the owner; getMemberCount
// counts the owner too.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members;

    EMGroup(String groupId, String groupName, String owner, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return members.size() + 1;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
