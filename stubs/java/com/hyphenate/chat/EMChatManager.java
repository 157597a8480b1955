// Stand-in for com.hyphenate.chat.EMChatManager of the Hyphenate (Easemob) IM SDK: sends messages
// through the in-memory IM server (ImServer); each receiver's conversation holds them.
package com.hyphenate.chat;

import java.util.List;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(EMMessage message) {
        ImServer.INSTANCE.send(message);
    }

    /** Conversations live in memory for every user, so there is nothing to load from storage. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with a user or group, or null if it holds no message. */
    public EMConversation getConversation(String id) {
        List<EMMessage> messages = ImServer.INSTANCE.conversation(client.getCurrentUser(), id);
        return messages.isEmpty() ? null : new EMConversation(messages);
    }
}
