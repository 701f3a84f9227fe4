// Stand-in for the Hyphenate chat SDK's EMConversation: one peer's messages in time order. The newest
// ones are loaded (getAllMessages); older ones are paged in by message id, or searched by time.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    public enum EMSearchDirection {UP, DOWN}

    private final List<EMMessage> messages = new ArrayList<>(); // oldest first
    private int loadedFrom; // index of the oldest loaded message

    EMConversation() {
    }

    /** Puts a message in by its time; one older than every loaded message stays unloaded. */
    public synchronized void insertMessage(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
        if (loadedFrom > 0 && i <= loadedFrom) {
            loadedFrom++;
        }
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    /**
     * Loads and returns up to pageSize messages just older than startMsgId (null: than the oldest
     * loaded one); an unknown id gives none.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = loadedFrom;
        if (startMsgId != null) {
            for (end = messages.size() - 1; end >= 0 && !messages.get(end).getMsgId().equals(startMsgId); end--) {
            }
            if (end < 0) {
                return new ArrayList<>();
            }
        }
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    /**
     * UP: the latest maxCount messages at or before timeStamp; DOWN: the first maxCount after it.
     * Oldest first; what is loaded does not change.
     */
    public synchronized List<EMMessage> searchMsgFromDB(long timeStamp, int maxCount, EMSearchDirection direction) {
        int split = 0;
        while (split < messages.size() && messages.get(split).getMsgTime() <= timeStamp) {
            split++;
        }
        return new ArrayList<>(direction == EMSearchDirection.UP
                ? messages.subList(Math.max(0, split - maxCount), split)
                : messages.subList(split, Math.min(messages.size(), split + maxCount)));
    }

    synchronized void loadLatestOnly() {
        loadedFrom = Math.max(0, messages.size() - 1);
    }
}
