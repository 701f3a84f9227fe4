// Stand-in for the Hyphenate chat SDK's EMClient: accounts, the signed-in user and each account's
// conversations, kept in memory (there is no chat server). Calls answer at once on the caller's thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    // error codes; ChatLoginManager logs out and in again on 200
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;

    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, EMChatManager> chatManagers = new HashMap<>();
    private final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (passwords.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "user already exists: " + username);
        }
        passwords.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        int error = 0;
        synchronized (this) {
            if (currentUser != null) {
                error = USER_ALREADY_LOGIN;
            } else if (!passwords.containsKey(username)) {
                error = USER_NOT_FOUND;
            } else if (!passwords.get(username).equals(password)) {
                error = USER_AUTHENTICATION_FAILED;
            } else {
                currentUser = username;
            }
        }
        if (error != 0) {
            callback.onError(error, "login of " + username + " failed");
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.addIfAbsent(listener);
    }

    /** For tests: the server drops the connection with an error code (206 signed in elsewhere, 207 account removed). */
    public void disconnect(int errorCode) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }

    /** The signed-in account's conversations (a separate, unsaved set while no one is signed in). */
    public synchronized EMChatManager chatManager() {
        EMChatManager manager = chatManagers.get(currentUser);
        if (manager == null) {
            manager = new EMChatManager();
            chatManagers.put(currentUser, manager);
        }
        return manager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    synchronized String currentUser() {
        return currentUser;
    }
}
