// Stand-in for com.hyphenate.chat.EMGroupManager of the Hyphenate (Easemob) IM SDK: the group calls
// of the logged-in user, done on the in-memory IM server (ImServer). It keeps the client's group
// cache (getGroup) and each user's saved groups (loadAllGroups), and hands the group events waiting
// for a user to the registered EMGroupChangeListeners when that user logs in. The async calls do
// their work at once and report to the EMCallBack on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    /**
     * Only one of the SDK's four group styles exists here, and the in-memory server never reads
     * the style, so every group acts the same way: any member may invite, and anyone outside may
     * apply.
     */
    public enum EMGroupStyle { EMGroupStylePublicJoinNeedApproval }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style;
    }

    private final EMClient client;
    private final ImServer server = ImServer.INSTANCE;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** groups in memory for the logged-in user */
    private final Map<String, EMGroup> cache = new HashMap<>();
    /** saved groups of every user who logged in here: user -> group id -> group */
    private final Map<String, Map<String, EMGroup>> saved = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized EMGroup getGroup(String groupId) {
        return cache.get(groupId);
    }

    public synchronized void loadAllGroups() {
        cache.clear();
        Map<String, EMGroup> groups = saved.get(client.getCurrentUser());
        if (groups != null) {
            cache.putAll(groups);
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String user = client.requireUser();
        EMGroup group = server.group(groupId);
        refresh(user, groupId);
        return group;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = client.requireUser();
        List<EMGroup> groups = server.joinedGroups(user);
        synchronized (this) {
            Map<String, EMGroup> mine = savedOf(user);
            mine.clear();
            cache.clear();
            for (EMGroup group : groups) {
                mine.put(group.getGroupId(), group);
                cache.put(group.getGroupId(), group);
            }
        }
        return groups;
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String user = client.requireUser();
        // Unlike the SDK, which keeps desc as the group's description, the stub drops desc; the
        // reason goes out with each member's notice instead.
        EMGroup group = server.createGroup(user, groupName, allMembers, reason, option);
        refresh(user, group.getGroupId());
        return group;
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String user = client.requireUser();
        server.destroyGroup(user, groupId);
        refresh(user, groupId);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String user = client.requireUser();
        server.leaveGroup(user, groupId);
        refresh(user, groupId);
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        String user = client.requireUser();
        server.changeGroupName(user, groupId, changedGroupName);
        refresh(user, groupId);
    }

    public void acceptInvitation(String groupId, String inviter) throws HyphenateException {
        String user = client.requireUser();
        server.answerInvitation(user, groupId, true, null);
        refresh(user, groupId);
    }

    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
        server.answerInvitation(client.requireUser(), groupId, false, reason);
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        String user = client.requireUser();
        server.answerApplication(user, username, groupId, true, null);
        refresh(user, groupId);
    }

    public void declineApplication(String username, String groupId, String reason) throws HyphenateException {
        server.answerApplication(client.requireUser(), username, groupId, false, reason);
    }

    public void asyncInviteUser(String groupId, String[] newmembers, String reason, EMCallBack callback) {
        try {
            server.invite(client.requireUser(), groupId, newmembers, reason);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    public void asyncRemoveUserFromGroup(String groupId, String username, EMCallBack callback) {
        try {
            String user = client.requireUser();
            server.removeUser(user, groupId, username);
            refresh(user, groupId);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    public void asyncApplyJoinToGroup(String groupId, String reason, EMCallBack callback) {
        try {
            server.apply(client.requireUser(), groupId, reason);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    /** Called by EMClient after a login: hands the events kept for the user to the listeners. */
    void deliverNotices(String user) {
        // Group events reach the listeners only when this runs, as one batch, rather than being
        // pushed by the SDK as they happen while the user is online.
        for (ImServer.Notice n : server.takeNotices(user)) {
            ImServer.Notice.Kind kind = n.kind;
            if (kind == ImServer.Notice.Kind.INVITATION && client.getOptions().isAutoAcceptGroupInvitation()) {
                try {
                    acceptInvitation(n.groupId, n.from);
                    kind = ImServer.Notice.Kind.AUTO_ACCEPTED;
                } catch (HyphenateException e) {
                    continue; // the invitation is gone (group destroyed or already answered)
                }
            }
            refresh(user, n.groupId);
            for (EMGroupChangeListener l : listeners) {
                switch (kind) {
                    case INVITATION:
                        l.onInvitationReceived(n.groupId, n.groupName, n.from, n.reason);
                        break;
                    case INVITATION_ACCEPTED:
                        l.onInvitationAccepted(n.groupId, n.from, n.reason);
                        break;
                    case INVITATION_DECLINED:
                        l.onInvitationDeclined(n.groupId, n.from, n.reason);
                        break;
                    case USER_REMOVED:
                        l.onUserRemoved(n.groupId, n.groupName);
                        break;
                    case GROUP_DESTROYED:
                        l.onGroupDestroyed(n.groupId, n.groupName);
                        break;
                    case APPLICATION:
                        l.onApplicationReceived(n.groupId, n.groupName, n.from, n.reason);
                        break;
                    case APPLICATION_ACCEPTED:
                        l.onApplicationAccept(n.groupId, n.groupName, n.from);
                        break;
                    case APPLICATION_DECLINED:
                        l.onApplicationDeclined(n.groupId, n.groupName, n.from, n.reason);
                        break;
                    case AUTO_ACCEPTED:
                        l.onAutoAcceptInvitationFromGroup(n.groupId, n.from, n.reason);
                        break;
                }
            }
        }
    }

    /** Called by EMClient on logout: the memory cache goes, the saved groups stay. */
    synchronized void clearCache() {
        cache.clear();
    }

    /** Puts the server's current copy of a group the user is in into cache and saved groups, or drops it. */
    private synchronized void refresh(String user, String groupId) {
        EMGroup group = server.joinedGroup(user, groupId);
        if (group != null) {
            cache.put(groupId, group);
            savedOf(user).put(groupId, group);
        } else {
            cache.remove(groupId);
            savedOf(user).remove(groupId);
        }
    }

    private Map<String, EMGroup> savedOf(String user) {
        Map<String, EMGroup> groups = saved.get(user);
        if (groups == null) {
            groups = new HashMap<>();
            saved.put(user, groups);
        }
        return groups;
    }
}
