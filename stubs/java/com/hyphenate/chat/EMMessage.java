// Stand-in for the Hyphenate chat SDK's EMMessage: body, sender, direction, time, id, read state and
// extension attributes of one message. Times strictly increase in creation order; the id is the time.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {TXT, IMAGE, VOICE}

    public enum Direct {SEND, RECEIVE}

    private static long lastTime;

    private final Type type;
    private final Direct direct;
    private final String from;
    private final EMMessageBody body;
    private final long msgTime;
    private final Map<String, Object> ext = new HashMap<>();
    boolean unread;

    private EMMessage(Direct direct, String from, String text) {
        this.type = Type.TXT;
        this.direct = direct;
        this.from = from;
        this.body = new EMTextMessageBody(text);
        this.unread = direct == Direct.RECEIVE;
        synchronized (EMMessage.class) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            this.msgTime = lastTime;
        }
    }

    /** A text from the signed-in user; put it into the peer's conversation. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().currentUser(), content);
    }

    /** An unread text from another user. */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(Direct.RECEIVE, from, content);
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return Long.toString(msgTime);
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setAttribute(String key, String value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, int value) {
        ext.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = ext.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = ext.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
