// Stand-in for com.hyphenate.chat.EMOptions of the Hyphenate (Easemob) IM SDK: the client settings
// given to EMClient.init. The in-memory stand-in reads isAutoAcceptGroupInvitation when a group
// invitation reaches the logged-in user; the other settings are kept as given.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean autoAcceptGroupInvitation = true;
    private boolean autoLogin = true;
    private boolean sortMessageByServerTime = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public boolean isAutoAcceptGroupInvitation() {
        return autoAcceptGroupInvitation;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setSortMessageByServerTime(boolean value) {
        sortMessageByServerTime = value;
    }
}
