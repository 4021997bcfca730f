// Stand-in for the Hyphenate chat SDK's EMClient: the one chat session of this JVM, checked against ChatRecord.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Callbacks and listeners run on the calling thread, before the call returns. */
public class EMClient {
    private static final EMClient sInstance = new EMClient();
    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return sInstance;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    /** The logged-in account, or null. */
    public String getCurrentUser() {
        return ChatRecord.currentUser();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    /**
     * Logs in with an account registered in ChatRecord. On success the connection listeners hear
     * onConnected, the callback onSuccess, and the messages that waited for this account reach the
     * message listeners.
     */
    public void login(String username, String password, EMCallBack callback) {
        int code = ChatRecord.login(username, password);
        if (code != 0) {
            callback.onError(code, errorMessage(code));
            return;
        }
        for (EMConnectionListener listener : mConnectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        mChatManager.deliver(ChatRecord.takeUndelivered(username));
    }

    /** Ends the session; the connection listeners hear onDisconnected. No push token is bound here. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        if (ChatRecord.logout()) {
            for (EMConnectionListener listener : mConnectionListeners) {
                listener.onDisconnected(EMError.USER_NOT_LOGIN);
            }
        }
        callback.onSuccess();
    }

    /** The connection is lost while the session stays: the connection listeners hear onDisconnected. */
    void connectionLost(int error) {
        for (EMConnectionListener listener : mConnectionListeners) {
            listener.onDisconnected(error);
        }
    }

    void dropListeners() {
        mConnectionListeners.clear();
        mChatManager.dropListeners();
    }

    private static String errorMessage(int code) {
        switch (code) {
            case EMError.INVALID_USER_NAME:
                return "invalid user name";
            case EMError.INVALID_PASSWORD:
                return "invalid password";
            case EMError.USER_ALREADY_LOGIN:
                return "a user is already logged in";
            case EMError.USER_NOT_FOUND:
                return "user not found";
            default:
                return "wrong user name or password";
        }
    }
}
