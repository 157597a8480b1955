// Stand-in for com.hyphenate.chat.EMConversation of the Hyphenate (Easemob) IM SDK: the messages
// the logged-in user holds with one user or group, in the order they were sent.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages;

    EMConversation(List<EMMessage> messages) {
        this.messages = messages;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
