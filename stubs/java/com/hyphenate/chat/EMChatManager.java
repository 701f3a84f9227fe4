// Stand-in for the Hyphenate chat SDK's EMChatManager: one account's conversations by peer, in memory.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    // callers iterate it inside synchronized (map), so changes lock the same object
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation();
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /** As after a fresh sign-in: each conversation has only its latest message loaded. */
    public void loadAllConversations() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.loadLatestOnly();
            }
        }
    }
}
