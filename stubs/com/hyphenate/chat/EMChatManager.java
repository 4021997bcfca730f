// Stand-in for the Hyphenate chat SDK's EMChatManager: sends into ChatRecord and hands the logged-in account's messages to the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /** The conversations are read from the record whenever they are asked for, so nothing is loaded ahead. */
    public void loadAllConversations() {
    }

    /** The logged-in account's listed conversations, latest first, by peer. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (String peer : ChatRecord.peers(ChatRecord.currentUser())) {
            result.put(peer, new EMConversation(peer, EMConversation.EMConversationType.Chat));
        }
        return result;
    }

    /**
     * The logged-in account's conversation with id. Without createIfNotExists, null when it is not
     * on the list; with it, the conversation is (back) on the list.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = ChatRecord.currentUser();
        if (createIfNotExists) {
            ChatRecord.reopen(user, id);
        } else if (!ChatRecord.peers(user).contains(id)) {
            return null;
        }
        return new EMConversation(id, type);
    }

    /** Takes the conversation off the list; deleteMessages also deletes its history for this account. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return ChatRecord.removeConversation(ChatRecord.currentUser(), username, deleteMessages);
    }

    /**
     * Stores the message in the record as sent by the logged-in account; its status callback hears
     * the outcome. A message to the logged-in account itself reaches the listeners at once; any
     * other waits until its recipient logs in.
     */
    public void sendMessage(EMMessage message) {
        int code = ChatRecord.send(message);
        EMCallBack callback = message.getMessageStatusCallback();
        if (code != 0) {
            if (callback != null) {
                callback.onError(code, "not logged in to the chat server");
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        deliver(ChatRecord.takeUndelivered(ChatRecord.currentUser()));
    }

    /** Hands received messages to the listeners, on the calling thread. */
    void deliver(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        for (EMMessageListener listener : mListeners) {
            listener.onMessageReceived(messages);
        }
    }

    void dropListeners() {
        mListeners.clear();
    }
}
