// Stand-in for com.hyphenate.EMGroupChangeListener of the Hyphenate (Easemob) IM SDK: the group
// events (invitations, applications, removals) that the in-memory IM stand-in delivers to the
// logged-in user (see com.hyphenate.chat.EMGroupManager).
package com.hyphenate;

public interface EMGroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onInvitationAccepted(String groupId, String invitee, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);
}
