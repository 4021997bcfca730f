// Stand-in for the Hyphenate chat SDK's EMMessage: one message of the chat record, with its attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final String msgId = UUID.randomUUID().toString();
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private volatile String from;
    private final String to;
    private volatile long msgTime = System.currentTimeMillis();
    /** True until the recipient reads it. Changed by ChatRecord under its lock. */
    volatile boolean unread;
    /** True once handed to the recipient's message listeners. */
    boolean delivered;
    /** Accounts that deleted this message from their own history. */
    final Set<String> hiddenFor = new HashSet<>();
    private EMCallBack statusCallback;
    private volatile ChatType chatType = ChatType.Chat;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the logged-in account to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(ChatRecord.currentUser(), username, new EMTextMessageBody(content));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setChatType(ChatType type) {
        chatType = type;
    }

    /** A group's id; for a one-to-one message, the peer of the logged-in account. */
    public String conversationId() {
        return chatType == ChatType.Chat && to != null && to.equals(ChatRecord.currentUser()) ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAttribute(String attribute, String value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    public void setAttribute(String attribute, int value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    public void setAttribute(String attribute, long value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    /** The attribute as a string; a number reads as its digits, a missing one as defaultValue. */
    public String getStringAttribute(String attribute, String defaultValue) {
        Object value;
        synchronized (attributes) {
            value = attributes.get(attribute);
        }
        return value == null ? defaultValue : value.toString();
    }

    /** The attribute as an int; a missing or non-number one reads as defaultValue. */
    public int getIntAttribute(String attribute, int defaultValue) {
        Object value;
        synchronized (attributes) {
            value = attributes.get(attribute);
        }
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** Stand-in only: a copy of the attributes, with the values as they were set. */
    public Map<String, Object> ext() {
        synchronized (attributes) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        }
    }

    /** Told whether sendMessage stored the message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    /** Set by ChatRecord when the message is sent. */
    void stamp(String sender, long time) {
        from = sender;
        msgTime = time;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", time:" + msgTime + ", body:" + body + "}";
    }
}
