/*
 * Wraps the chat SDK client and its helper in one shared instance that keeps the chat login in
 * step with a stored account, caches chat users and edits the block list. setAccount and logout
 * post messages to a handler on a private looper thread, which runs switchAccount or
 * logoutAndClear there, so account changes run one after another on that thread. loggedIn becomes
 * true only when a login succeeds or the stored pair matches the helper's, and ensureLogin needs
 * both it and the helper's state. Users built from parent and teacher lists are made on a
 * three-thread pool and cached under the class lock, which getCachedUser also takes.
 */
package com.elraro.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.bridarex.R;
import com.elraro.entity.HxUserParent;
import com.elraro.entity.HxUserTeacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EasemobUtil {

    /**
     * The constructor also writes this field, so building an instance directly replaces the shared
     * one.
     */
    private static EasemobUtil instance = null;
    private onCacheCompleteListener cacheListener = null;
    private ExecutorService executor = Executors.newFixedThreadPool(3);


    private Map<String, User> userCache = new HashMap<>();
    private String hxAccount;
    private String hxPassword;
    private boolean loggedIn = false;
    /**
     * Set only once the looper thread has started; until then logout and setAccount throw inside
     * their try and the message is not sent.
     */
    private Handler handler = null;

    /**
     * Each instance starts its own looper thread, and that thread creates the handler.
     */
    public EasemobUtil() {
        instance = this;
        new LooperThread().start();
    }

    /**
     * Returns the existing instance when set; otherwise the check is repeated under the class
     * lock, so getInstance makes at most one instance.
     */
    public static EasemobUtil getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (EasemobUtil.class) {
                if (instance == null) {
                    instance = new EasemobUtil();
                }
                return instance;
            }
        }
    }

    /**
     * Returns -1 when the helper reports no login or when any call here throws.
     */
    public int getUnreadCount(@NonNull String userName) {
        try {
            if (isLoggedIn()) {
                EMConversation conversation = EMClient.getInstance().chatManager()
                        .getConversation(userName);
                return conversation.getUnreadMsgCount();
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * -1000 logs out and unbinds the device token, -1001 logs out and keeps it; the work runs
     * later on the looper thread.
     */
    public void logout(boolean isUnbindDeviceToken) {
        try {
            handler.sendMessage(handler.obtainMessage(
                    isUnbindDeviceToken ? -1000 : -1001));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from the helper counts as logged out.
     */
    public boolean isLoggedIn() {
        try {
            return HXSDKHelper.getInstance().isLogined();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true only when the SDK helper reports logged in and a login or switch here has confirmed it.
     * Otherwise it queues work and returns false, so callers check again later.
     */
    public boolean ensureLogin() {
        if (isLoggedIn()) {
            if (loggedIn) {
                return true;
            } else {
                // When logged in but not yet confirmed here and no credentials are held,
                // setAccount is fed from the SDK helper so the switch check can run.
                if (TextUtils.isEmpty(hxAccount) && TextUtils.isEmpty(hxPassword)) {
                    setAccount(HXSDKHelper.getInstance().getHXId(),
                            HXSDKHelper.getInstance().getPassword());
                }
            }
        } else {
            // When logged out, the stored credentials are posted again; setAccount ignores empty
            // ones, so nothing happens until an account has been set.
            setAccount(hxAccount,
                    hxPassword);
        }
        return false;
    }

    /**
     * Both values must be non-empty or the call does nothing. The message carries no data and
     * switchAccount reads the fields when it runs, so two quick calls both act on the newest pair.
     */
    public void setAccount(String account, String pwd) {
        try {
            LogUtil.log("emtag", "setHxAccount account:" + account);
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                hxAccount = account;
                hxPassword = pwd;
                handler.sendMessage(handler.obtainMessage(-999));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public EMConversation getGroupConversation(@NonNull String groupId) {
        return EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat, true);
    }

    public void updateMessage(@NonNull EMMessage msg) {
        EMClient.getInstance().chatManager().updateMessage(msg);
    }

    public void clearGroupMessages(@NonNull String groupId) {
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                    groupId, EMConversation.EMConversationType.GroupChat);
            if (conversation != null) {
                conversation.clearAllMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when there is no block list or when any call throws.
     */
    public boolean isBlocked(@NonNull String userName) {
        try {
            List<String> blackList = HXSDKHelper.getInstance().getModel().getBlackList();
            return blackList != null && blackList.contains(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setBlocked(@NonNull String userName, boolean black) {
        try {
            List<String> blackList = HXSDKHelper.getInstance().getModel().getBlackList();
            // Adding creates a list when none exists and saves only when the name was not already
            // there; removing saves only when the name was present.
            if (black) {
                if (blackList == null) {
                    blackList = new ArrayList<>();
                    blackList.add(userName);
                    HXSDKHelper.getInstance().getModel().saveBlackList(blackList);
                } else if (!blackList.contains(userName)) {
                    blackList.add(userName);
                    HXSDKHelper.getInstance().getModel().saveBlackList(blackList);
                }
            } else {
                if (blackList.contains(userName)) {
                    blackList.remove(userName);
                    HXSDKHelper.getInstance().getModel().saveBlackList(blackList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The nickname is callName alone when nickName is empty, otherwise both joined by a hyphen,
     * e.g. "Mom" and "Lily" give "Mom-Lily".
     */
    public static User createHxUser(String hxId, String schoolId, String nickName,
                                        String callName, String avatar) {
        User easeUser = new User();
        easeUser.setUsername(hxId);
        easeUser.setSchoolId(schoolId);
        if (TextUtils.isEmpty(nickName)) {
            easeUser.setNick(callName);
        } else {
            easeUser.setNick(callName + "-" + nickName);
        }
        easeUser.setAvatar(avatar);
        return easeUser;
    }

    /**
     * The nickname is the leader string or the teacher string, then a hyphen and callName.
     */
    public static User createRoleHxUser(String hxId, String schoolId, String callName,
                                            String avatar, boolean isLeader) {
        User easeUser = new User();
        easeUser.setUsername(hxId);
        easeUser.setSchoolId(schoolId);
        easeUser.setNick((isLeader ? KBBApplication.getInstance()
                .getString(R.string.leader) : KBBApplication.getInstance()
                .getString(R.string.teacher)) + "-" + callName);
        easeUser.setAvatar(avatar);
        return easeUser;
    }

    /**
     * An empty or null school id does nothing; otherwise users are built on a pool thread, parents
     * through createHxUser and teachers through createRoleHxUser.
     */
    public void cacheUsers(final String schoolId, final ArrayList<HxUserParent> parents,
                           final ArrayList<HxUserTeacher> teachers) {
        if (!TextUtils.isEmpty(schoolId)) {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    ArrayList<User> users = new ArrayList<>();
                    if (parents != null) {
                        for (HxUserParent parent : parents) {
                            users.add(createHxUser(parent.getImaccount(),
                                    schoolId,
                                    parent.getTruename(),
                                    parent.getCallname(),
                                    parent.getPhotourl()));
                        }
                    }

                    if (teachers != null) {
                        for (HxUserTeacher parent : teachers) {
                            users.add(createRoleHxUser(parent.getImaccount(),
                                    schoolId,
                                    parent.getName(),
                                    parent.getPictureurl(),
                                    parent.isLeader()));
                        }
                    }

                    if (!users.isEmpty()) {
                        // Keys are the user id followed by the school id, e.g. "u12" and "s3" give
                        // "u12s3"; getCachedUser builds the same key under the same lock.
                        synchronized (EasemobUtil.class) {
                            for (User curUser : users) {
                                userCache.put(curUser.getUsername() + curUser.getSchoolId(),
                                        curUser);
                            }
                        }

                        // The listener runs on an executor thread before the users are handed to
                        // the contact model, and only when at least one user was built.
                        if (cacheListener != null) {
                            cacheListener.onCacheUser();
                        }

                        HXSDKHelper.getInstance().getModel().saveContactList(users);
                    }
                }
            });
        }
    }

    public User getCachedUser(String userId, String schoolId) {
        try {
            synchronized (EasemobUtil.class) {
                // A lookup tries the memory cache first, then the contact model. A hit from the model is cached. A
                // miss returns null, which makes getUserName and getUserAvatar return "".
                if (userCache.containsKey(userId + schoolId)) {
                    return userCache.get(userId + schoolId);
                }
                User user = HXSDKHelper.getInstance().getModel().getUser(userId, schoolId);
                if (user != null) {
                    userCache.put(userId + schoolId, user);
                    return user;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getUserName(String userId, String schoolId) {
        User user = getCachedUser(userId, schoolId);
        return (user == null ? "" : user.getNick());
    }

    public String getUserAvatar(String userId, String schoolId) {
        User user = getCachedUser(userId, schoolId);
        return (user == null ? "" : user.getAvatar());
    }

    public void setCacheListener(onCacheCompleteListener listener) {
        cacheListener = listener;
    }

    /**
     * Runs on the looper thread. The stored pair is compared with the id and password the helper
     * holds: a match marks the session confirmed without a network call, while a difference logs
     * out with unbinding and then logs in again.
     */
    private void switchAccount(final String newAccount,
                               final String newPwd) {
        if (!TextUtils.isEmpty(newAccount)
                && !TextUtils.isEmpty(newPwd)
                && isLoggedIn()) {
            final String oldAccount = HXSDKHelper.getInstance().getHXId();
            String oldPwd = HXSDKHelper.getInstance().getPassword();
            if (!newAccount.equals(oldAccount) || !newPwd.equals(oldPwd)) {
                // Cleared before the logout starts, so ensureLogin returns false until the new
                // login succeeds.
                loggedIn = false;
                // 切换聊天账号，则需要先退出之前的登录
                EMLog.d("emtag", "logout 登出之前的帐号");
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        EMLog.d("emtag", "logout 登出之前的帐号  成功");
                        HXSDKHelper.getInstance().getModel().clear();
                        // The fields are read when the logout succeeds, not newAccount and newPwd,
                        // so a pair set in between is the one used.
                        loginChat(hxAccount,
                                hxPassword);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On a logout error no login is tried and loggedIn stays false.
                        EMLog.d("emtag", "logout onError code:" + code);
                    }
                });

            } else {
                loggedIn = true;
            }
        } else {
            // When either credential is empty or the SDK helper reports no login, this goes straight to login
            // with the stored fields.
            loggedIn = false;
            loginChat(hxAccount,
                    hxPassword);
        }
    }

    /**
     * Runs on the looper thread and acts only when the helper reports a login.
     */
    private void logoutAndClear(boolean isUnbindDeviceToken) {

        if (isLoggedIn()) {
            EMLog.d("emUtil", "logout isUnbindDeviceToken:" + isUnbindDeviceToken);
            EMClient.getInstance().logout(isUnbindDeviceToken, new EMCallBack() {

                @Override
                public void onSuccess() {
                    try {
                        // The flag and the contact model are cleared only when the logout callback
                        // reports success.
                        loggedIn = false;
                        HXSDKHelper.getInstance().getModel().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                }
            });

            // The cache is cleared at once, without waiting for the logout callback, and only when
            // the SDK helper reports logged in.
            userCache.clear();
        }
    }

    /**
     * On success the flag is set, the helper records the pair so a later switch can compare
     * against it, and groups and conversations are loaded; on error the failure is only logged and
     * the flag keeps its value.
     */
    private void loginChat(final String account,
                           final String password) {
        // 登陆聊天服务器
        try {
            LogUtil.log("emtag", "handleConnect");
            EMClient.getInstance().login(account,
                    password, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            try {
                                loggedIn = true;
                                HXSDKHelper.getInstance().setHXId(account);
                                HXSDKHelper.getInstance().setPassword(password);

                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("emtag", "登陆聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress,
                                               String status) {
                        }

                        @Override
                        public void onError(int code,
                                            String message) {
                            LogUtil.log("emtag", "登陆失败:"
                                    + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onCacheCompleteListener {
        void onCacheUser();
    }

    /**
     * Looper.prepare must come before the handler is built, since a Handler made with no arguments
     * binds to the current thread's looper; loop() then blocks and handles messages one at a time.
     */
    class LooperThread extends Thread {

        public void run() {
            Looper.prepare();

            handler = new Handler() {

                public void handleMessage(Message msg) {

                    try {
                        // Other codes are ignored; any exception while handling is printed and the
                        // loop keeps running.
                        switch (msg.what) {
                            case -999:
                                switchAccount(hxAccount, hxPassword);
                                break;
                            case -1000:
                                // logout 并且解绑
                                logoutAndClear(true);
                                break;
                            case -1001:
                                // logout 但不解绑
                                logoutAndClear(false);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            Looper.loop();
            // Reached only after the looper quits.
            super.run();
        }
    }
}
