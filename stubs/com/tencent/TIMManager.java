// Stand-in for the Tencent IM SDK (TIM): a local, in-memory chat service. Login keeps the user;
// conversations keep the messages sent in them; the registered message listeners get no message
// back from a send of this user (as a server sends none). Nothing arrives that nobody sent.
package com.tencent;

import android.content.Context;

import com.tencent.imsdk.IMMsfCoreProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance keeps the logged-in user id and the conversations, each created on its first
 * lookup and kept in insertion order. login only checks that the identifier and signature are
 * non-empty, then records the user with IMMsfCoreProxy and calls the connection listener before
 * the callback. logout clears the user. This class only stores the message, refresh and
 * user-status listeners and never calls them.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMConnListener connectionListener;
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private TIMOfflinePushToken offlinePushToken;
    private Context context;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void disableCrashReport() {
    }

    public void setLogLevel(TIMLogLevel level) {
        this.logLevel = level;
    }

    public TIMLogLevel getLogLevel() {
        return logLevel;
    }

    public String getVersion() {
        return "stand-in";
    }

    /** Seconds the server clock runs ahead of this one: the local stand-in has no other clock. */
    public long getServerTimeDiff() {
        return 0;
    }

    public void setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token) {
        this.offlinePushToken = token;
    }

    public TIMOfflinePushToken getOfflinePushToken() {
        return offlinePushToken;
    }

    public void login(int appId, TIMUser user, String userSig, TIMCallBack callBack) {
        if (user == null || user.getIdentifier() == null || user.getIdentifier().isEmpty()
                || userSig == null || userSig.isEmpty()) {
            if (callBack != null) {
                callBack.onError(6017, "invalid user or signature");
            }
            return;
        }
        loginUser = user.getIdentifier();
        IMMsfCoreProxy.get().setLoggedIn(loginUser, true);
        if (connectionListener != null) {
            connectionListener.onConnected();
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Opens the local store for the user: it logs nobody in. */
    public void initStorage(int appId, TIMUser user, String userSig, TIMCallBack callBack) {
        if (callBack != null) {
            if (user == null || user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
                callBack.onError(6017, "invalid user");
            } else {
                callBack.onSuccess();
            }
        }
    }

    public void logout() {
        logout(null);
    }

    public void logout(TIMCallBack callBack) {
        if (!loginUser.isEmpty()) {
            IMMsfCoreProxy.get().setLoggedIn(loginUser, false);
        }
        loginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        // The key joins the enum name and the peer, so type C2C with peer 42 gives "C2C/42".
        String key = type + "/" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    public synchronized List<TIMConversation> getConversionList() {
        return new ArrayList<>(conversations.values());
    }

    public synchronized long getConversationCount() {
        return conversations.size();
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }
}
