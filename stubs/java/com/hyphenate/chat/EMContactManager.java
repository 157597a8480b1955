// Stand-in for com.hyphenate.chat.EMContactManager of the Hyphenate (Easemob) IM SDK: answers a
// contact invitation through the in-memory IM server. The app keeps no contact list, so this only
// checks that the user is logged in and the inviter exists.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void acceptInvitation(String username) throws HyphenateException {
        client.requireUser();
        ImServer.INSTANCE.answerContact(username);
    }

    public void declineInvitation(String username) throws HyphenateException {
        client.requireUser();
        ImServer.INSTANCE.answerContact(username);
    }
}
