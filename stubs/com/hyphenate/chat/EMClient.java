// Stand-in for the Easemob (Hyphenate) chat SDK: a local client. Login keeps the user; logout clears it and the conversations.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatConfig chatConfig = new EMChatConfig();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatConfig getChatConfig() {
        return chatConfig;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String user, String password, EMCallBack callBack) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(101, "invalid user name or password");
            return;
        }
        synchronized (this) {
            currentUser = user;
        }
        // The callback runs on the calling thread before login returns, unlike the SDK, which
        // signs in with its server and reports back on a background thread.
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        chatManager.clear();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
