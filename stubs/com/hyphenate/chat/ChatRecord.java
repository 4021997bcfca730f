// Stand-in only (no such class in the Hyphenate SDK): the chat server's record - accounts, the one session of this JVM and every message sent - shared by the chat stand-in and the API server stand-in.
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRecord {
    private static final Map<String, String> sAccounts = new HashMap<>();
    private static final List<EMMessage> sMessages = new ArrayList<>();
    /** Per account: the peers whose conversation it took off its list, until a new message or reopening. */
    private static final Map<String, Set<String>> sRemoved = new HashMap<>();
    private static String sCurrentUser;
    private static long sLastTime;

    /** Creates the account, or sets a new password for it. */
    public static synchronized void register(String username, String password) {
        sAccounts.put(username, password);
    }

    /** Every message sent so far, oldest first (a copy of the list). */
    public static synchronized List<EMMessage> messages() {
        return new ArrayList<>(sMessages);
    }

    /** Deletes the conversation with peer from user's history (the backend's list and the device); the peer keeps it. */
    public static synchronized void hideConversation(String user, String peer) {
        for (EMMessage message : between(user, peer)) {
            message.hiddenFor.add(user);
        }
    }

    /** Whether user deleted this message from its history. */
    public static synchronized boolean isHiddenFor(EMMessage message, String user) {
        return message.hiddenFor.contains(user);
    }

    /** Clears accounts and messages, ends the session and drops the client's listeners. */
    public static synchronized void reset() {
        sAccounts.clear();
        sMessages.clear();
        sRemoved.clear();
        sCurrentUser = null;
        EMClient.getInstance().dropListeners();
    }

    /** The chat server loses the client's connection (as when the device goes offline), with this error code. */
    public static void dropConnection(int error) {
        EMClient.getInstance().connectionLost(error);
    }

    static synchronized String currentUser() {
        return sCurrentUser;
    }

    /** Starts the session; answers 0, or the EMError code of the refusal. */
    static synchronized int login(String username, String password) {
        if (username == null || username.isEmpty()) {
            return EMError.INVALID_USER_NAME;
        }
        if (password == null || password.isEmpty()) {
            return EMError.INVALID_PASSWORD;
        }
        if (sCurrentUser != null) {
            return EMError.USER_ALREADY_LOGIN;
        }
        if (!sAccounts.containsKey(username)) {
            return EMError.USER_NOT_FOUND;
        }
        if (!password.equals(sAccounts.get(username))) {
            return EMError.USER_AUTHENTICATION_FAILED;
        }
        sCurrentUser = username;
        return 0;
    }

    /** Ends the session; answers whether one was open. */
    static synchronized boolean logout() {
        boolean wasLoggedIn = sCurrentUser != null;
        sCurrentUser = null;
        return wasLoggedIn;
    }

    /** Stores a message from the logged-in account; answers 0, or EMError.USER_NOT_LOGIN. */
    static synchronized int send(EMMessage message) {
        if (sCurrentUser == null) {
            return EMError.USER_NOT_LOGIN;
        }
        sLastTime = Math.max(System.currentTimeMillis(), sLastTime + 1);
        message.stamp(sCurrentUser, sLastTime);
        message.unread = true;
        sMessages.add(message);
        removed(sCurrentUser).remove(message.getTo());
        removed(message.getTo()).remove(sCurrentUser);
        return 0;
    }

    /** The messages for user not yet handed to its listeners, now marked as handed. */
    static synchronized List<EMMessage> takeUndelivered(String user) {
        List<EMMessage> result = new ArrayList<>();
        for (EMMessage message : sMessages) {
            if (!message.delivered && same(user, message.getTo())) {
                message.delivered = true;
                result.add(message);
            }
        }
        return result;
    }

    /** The messages between user and peer that user has not deleted, oldest first. */
    static synchronized List<EMMessage> between(String user, String peer) {
        List<EMMessage> result = new ArrayList<>();
        for (EMMessage message : sMessages) {
            if (isBetween(message, user, peer) && !message.hiddenFor.contains(user)) {
                result.add(message);
            }
        }
        return result;
    }

    /** The peers of user's listed conversations, ordered by their latest message. */
    static synchronized List<String> peers(String user) {
        Set<String> peers = new LinkedHashSet<>();
        for (int i = sMessages.size() - 1; i >= 0; i--) {
            EMMessage message = sMessages.get(i);
            if (message.hiddenFor.contains(user)) {
                continue;
            }
            String peer = same(user, message.getFrom()) ? message.getTo()
                    : same(user, message.getTo()) ? message.getFrom() : null;
            if (peer != null && !removed(user).contains(peer)) {
                peers.add(peer);
            }
        }
        return new ArrayList<>(peers);
    }

    static synchronized int unreadCount(String user, String peer) {
        int count = 0;
        for (EMMessage message : between(user, peer)) {
            if (message.unread && same(user, message.getTo())) {
                count++;
            }
        }
        return count;
    }

    static synchronized void markRead(String user, String peer) {
        for (EMMessage message : between(user, peer)) {
            if (same(user, message.getTo())) {
                message.unread = false;
            }
        }
    }

    /** Takes the conversation off user's list; with deleteMessages also deletes its messages for user. */
    static synchronized boolean removeConversation(String user, String peer, boolean deleteMessages) {
        boolean listed = peers(user).contains(peer);
        removed(user).add(peer);
        if (deleteMessages) {
            for (EMMessage message : between(user, peer)) {
                message.hiddenFor.add(user);
            }
        }
        return listed;
    }

    /** Puts a conversation that user opens again back on its list. */
    static synchronized void reopen(String user, String peer) {
        removed(user).remove(peer);
    }

    private static Set<String> removed(String user) {
        Set<String> set = sRemoved.get(user);
        if (set == null) {
            set = new HashSet<>();
            sRemoved.put(user, set);
        }
        return set;
    }

    private static boolean isBetween(EMMessage message, String userA, String userB) {
        return (same(userA, message.getFrom()) && same(userB, message.getTo()))
                || (same(userB, message.getFrom()) && same(userA, message.getTo()));
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }
}
