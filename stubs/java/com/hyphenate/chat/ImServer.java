// Part of the stand-in for the Hyphenate (Easemob) IM SDK (com.hyphenate.*): the IM server, which
// can't be had here, kept in memory in this JVM. It holds the accounts, the groups with their
// members, invitations and applications, every user's conversations, and the group events waiting
// for each user (handed to the client's EMGroupChangeListeners when that user logs in).
// Error codes are the SDK's (EMError).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImServer {
    static final ImServer INSTANCE = new ImServer();

    static final int GENERAL_ERROR = 1;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_ALREADY_EXIST = 203;
    static final int USER_NOT_FOUND = 204;
    static final int USER_ILLEGAL_ARGUMENT = 205;
    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_ALREADY_JOINED = 601;
    static final int GROUP_NOT_JOINED = 602;
    static final int GROUP_PERMISSION_DENIED = 603;
    static final int GROUP_MEMBERS_FULL = 604;

    /** A group event for one user, kept until that user is logged in. */
    static final class Notice {
        enum Kind {
            INVITATION, INVITATION_ACCEPTED, INVITATION_DECLINED, USER_REMOVED, GROUP_DESTROYED,
            APPLICATION, APPLICATION_ACCEPTED, APPLICATION_DECLINED, AUTO_ACCEPTED
        }

        final Kind kind;
        final String groupId;
        final String groupName;
        final String from;
        final String reason;

        Notice(Kind kind, String groupId, String groupName, String from, String reason) {
            this.kind = kind;
            this.groupId = groupId;
            this.groupName = groupName;
            this.from = from;
            this.reason = reason;
        }
    }

    private static final class Group {
        final String id;
        final String owner;
        final int maxUsers;
        String name;
        final Set<String> members = new LinkedHashSet<>();
        /** invitee -> inviter */
        final Map<String, String> invitations = new HashMap<>();
        /** applicant -> reason */
        final Map<String, String> applications = new LinkedHashMap<>();

        Group(String id, String name, String owner, int maxUsers) {
            this.id = id;
            this.name = name;
            this.owner = owner;
            this.maxUsers = maxUsers;
        }

        boolean has(String user) {
            return owner.equals(user) || members.contains(user);
        }

        EMGroup snapshot() {
            return new EMGroup(id, name, owner, new ArrayList<>(members));
        }
    }

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, List<Notice>> notices = new HashMap<>();
    /** user -> conversation id (user or group id) -> messages */
    private final Map<String, Map<String, List<EMMessage>>> conversations = new HashMap<>();
    private long lastGroupId = System.currentTimeMillis() * 100;

    private ImServer() {
    }

    // ---- accounts ----

    synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || !username.matches("[A-Za-z0-9_.-]+") || password == null || password.isEmpty()) {
            throw new HyphenateException(USER_ILLEGAL_ARGUMENT, "illegal user name or password");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "user already exists: " + username);
        }
        accounts.put(username, password);
    }

    synchronized void checkLogin(String username, String password) throws HyphenateException {
        String stored = accounts.get(username);
        if (stored == null) {
            throw new HyphenateException(USER_NOT_FOUND, "user not found: " + username);
        }
        if (!stored.equals(password)) {
            throw new HyphenateException(USER_AUTHENTICATION_FAILED, "wrong password");
        }
    }

    /** The app keeps no contact list, so answering a contact invitation only checks the inviter exists. */
    synchronized void answerContact(String other) throws HyphenateException {
        requireAccount(other);
    }

    synchronized List<Notice> takeNotices(String user) {
        List<Notice> list = notices.remove(user);
        return list != null ? list : Collections.<Notice>emptyList();
    }

    // ---- groups ----

    synchronized EMGroup createGroup(String owner, String name, String[] members, String reason,
                                     EMGroupManager.EMGroupOptions options) throws HyphenateException {
        for (String member : members) {
            requireAccount(member);
        }
        Group group = new Group(String.valueOf(++lastGroupId), name, owner, options != null ? options.maxUsers : 200);
        for (String member : members) {
            if (!owner.equals(member)) {
                group.members.add(member);
            }
        }
        if (group.members.size() + 1 > group.maxUsers) {
            throw new HyphenateException(GROUP_MEMBERS_FULL, "too many members");
        }
        groups.put(group.id, group);
        for (String member : group.members) {
            notify(member, new Notice(Notice.Kind.AUTO_ACCEPTED, group.id, name, owner, reason));
        }
        return group.snapshot();
    }

    synchronized EMGroup group(String groupId) throws HyphenateException {
        return requireGroup(groupId).snapshot();
    }

    /** The group as it is now, or null if it is gone or the user is not in it. */
    synchronized EMGroup joinedGroup(String user, String groupId) {
        Group group = groups.get(groupId);
        return group != null && group.has(user) ? group.snapshot() : null;
    }

    synchronized List<EMGroup> joinedGroups(String user) {
        List<EMGroup> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.has(user)) {
                list.add(group.snapshot());
            }
        }
        return list;
    }

    synchronized void destroyGroup(String user, String groupId) throws HyphenateException {
        Group group = requireOwner(user, groupId);
        groups.remove(groupId);
        for (String member : group.members) {
            notify(member, new Notice(Notice.Kind.GROUP_DESTROYED, groupId, group.name, user, null));
        }
    }

    synchronized void leaveGroup(String user, String groupId) throws HyphenateException {
        Group group = requireGroup(groupId);
        if (group.owner.equals(user)) {
            throw new HyphenateException(GROUP_PERMISSION_DENIED, "the owner can't leave the group");
        }
        if (!group.members.remove(user)) {
            throw new HyphenateException(GROUP_NOT_JOINED, "not a member of " + groupId);
        }
    }

    synchronized void changeGroupName(String user, String groupId, String name) throws HyphenateException {
        requireOwner(user, groupId).name = name;
    }

    synchronized void invite(String user, String groupId, String[] invitees, String reason) throws HyphenateException {
        Group group = requireGroup(groupId);
        if (!group.has(user)) {
            throw new HyphenateException(GROUP_NOT_JOINED, "not a member of " + groupId);
        }
        for (String invitee : invitees) {
            requireAccount(invitee);
        }
        for (String invitee : invitees) {
            if (!group.has(invitee)) {
                group.invitations.put(invitee, user);
                notify(invitee, new Notice(Notice.Kind.INVITATION, groupId, group.name, user, reason));
            }
        }
    }

    synchronized void answerInvitation(String user, String groupId, boolean accept, String reason) throws HyphenateException {
        Group group = requireGroup(groupId);
        String inviter = group.invitations.get(user);
        if (inviter == null) {
            throw new HyphenateException(GENERAL_ERROR, "no invitation to " + groupId);
        }
        if (accept) {
            join(group, user);
        }
        group.invitations.remove(user);
        notify(inviter, new Notice(accept ? Notice.Kind.INVITATION_ACCEPTED : Notice.Kind.INVITATION_DECLINED,
                groupId, group.name, user, reason));
    }

    synchronized void apply(String user, String groupId, String reason) throws HyphenateException {
        Group group = requireGroup(groupId);
        if (group.has(user)) {
            throw new HyphenateException(GROUP_ALREADY_JOINED, "already in " + groupId);
        }
        group.applications.put(user, reason);
        notify(group.owner, new Notice(Notice.Kind.APPLICATION, groupId, group.name, user, reason));
    }

    synchronized void answerApplication(String user, String applicant, String groupId, boolean accept, String reason)
            throws HyphenateException {
        Group group = requireOwner(user, groupId);
        if (!group.applications.containsKey(applicant)) {
            throw new HyphenateException(GENERAL_ERROR, "no application from " + applicant);
        }
        if (accept) {
            join(group, applicant);
        }
        group.applications.remove(applicant);
        notify(applicant, new Notice(accept ? Notice.Kind.APPLICATION_ACCEPTED : Notice.Kind.APPLICATION_DECLINED,
                groupId, group.name, user, reason));
    }

    synchronized void removeUser(String user, String groupId, String username) throws HyphenateException {
        Group group = requireOwner(user, groupId);
        if (!group.members.remove(username)) {
            throw new HyphenateException(GROUP_NOT_JOINED, username + " is not a member of " + groupId);
        }
        notify(username, new Notice(Notice.Kind.USER_REMOVED, groupId, group.name, user, null));
    }

    // ---- messages ----

    synchronized void send(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        // A message with no sender or receiver, or a group message to an unknown group or from a
        // non-member, is dropped here without an error, whereas the SDK reports a failed send
        // through the message's status callback.
        if (from == null || to == null) {
            return;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            Group group = groups.get(to);
            if (group == null || !group.has(from)) {
                return;
            }
            conversationOf(group.owner, to).add(message);
            for (String member : group.members) {
                conversationOf(member, to).add(message);
            }
        } else {
            conversationOf(from, to).add(message);
            if (!from.equals(to)) {
                conversationOf(to, from).add(message);
            }
        }
    }

    synchronized List<EMMessage> conversation(String user, String id) {
        Map<String, List<EMMessage>> byId = conversations.get(user);
        List<EMMessage> list = byId != null ? byId.get(id) : null;
        return list != null ? new ArrayList<>(list) : new ArrayList<EMMessage>();
    }

    // ---- helpers ----

    private void join(Group group, String user) throws HyphenateException {
        if (group.members.size() + 1 >= group.maxUsers) {
            throw new HyphenateException(GROUP_MEMBERS_FULL, "group " + group.id + " is full");
        }
        group.members.add(user);
    }

    private void notify(String user, Notice notice) {
        List<Notice> list = notices.get(user);
        if (list == null) {
            list = new ArrayList<>();
            notices.put(user, list);
        }
        list.add(notice);
    }

    private void requireAccount(String username) throws HyphenateException {
        if (!accounts.containsKey(username)) {
            throw new HyphenateException(USER_NOT_FOUND, "user not found: " + username);
        }
    }

    private Group requireGroup(String groupId) throws HyphenateException {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    private Group requireOwner(String user, String groupId) throws HyphenateException {
        Group group = requireGroup(groupId);
        if (!group.owner.equals(user)) {
            throw new HyphenateException(GROUP_PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }

    private List<EMMessage> conversationOf(String user, String id) {
        Map<String, List<EMMessage>> byId = conversations.get(user);
        if (byId == null) {
            byId = new HashMap<>();
            conversations.put(user, byId);
        }
        List<EMMessage> list = byId.get(id);
        if (list == null) {
            list = new ArrayList<>();
            byId.put(id, list);
        }
        return list;
    }
}
