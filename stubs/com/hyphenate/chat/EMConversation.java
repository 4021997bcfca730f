// Stand-in for the Hyphenate chat SDK's EMConversation: the logged-in account's messages with one peer, read from ChatRecord.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    /** The messages with the peer that the logged-in account has not deleted, oldest first. */
    public List<EMMessage> getAllMessages() {
        return ChatRecord.between(ChatRecord.currentUser(), conversationId);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> messages = getAllMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Messages from the peer that the logged-in account has not read yet. */
    public int getUnreadMsgCount() {
        return ChatRecord.unreadCount(ChatRecord.currentUser(), conversationId);
    }

    public void markAllMessagesAsRead() {
        ChatRecord.markRead(ChatRecord.currentUser(), conversationId);
    }
}
