// Stand-in for the Hyphenate chat SDK's EMChatManager: one account's conversations by peer, in memory,
// and the message listeners, told of the messages that arrive.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    // callers iterate it inside synchronized (map), so changes lock the same object
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    // one list for every account: the SDK's single chat manager keeps its listeners across sign-ins
    private static final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** For tests: messages arrive from the chat server, each into its sender's conversation, and the listeners are told. */
    public void receive(EMMessage... messages) {
        for (EMMessage message : messages) {
            getConversation(message.getFrom(), EMConversation.EMConversationType.Chat, true).insertMessage(message);
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(Arrays.asList(messages));
        }
    }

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
