/*
 * Keeps the IM account credentials in the default SharedPreferences and pulls class group settings
 * and reply documents from the server into local storage. The four credential keys are written and
 * read one at a time through putPref and getPref, and clearAccount removes all four in a single
 * commit. The fetch methods run HTTP requests through HttpManager.requestOnUiThread and write what
 * they parse to Remember or ChatPrefs, which later getters such as getImPeriod read back.
 * removeConversation deletes local conversation and group data for a class and then announces the
 * change on EventBus.
 */
package com.bridarex.chat.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.IMReplyBean;
import com.bridarex.chat.bean.ReplyDocument;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.conversation.ConversationChangedEvent;
import com.bridarex.chat.util.conversation.ConversationLabel;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.conversation.ConversationManager;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.util.Remember;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores IM account credentials in SharedPreferences and fetches
 * class group settings and reply documents.
 */
public class ImConfig {

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static ImConfig instance = null;

    /**
     * These four keys are the whole account record; clearAccount removes exactly these.
     */
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_TX_USERNAME = "g_im_tx_username";
    private static final String KEY_TX_PWD = "g_im_tx_pwd";

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet, so later calls
     * return the existing object without synchronizing.
     */
    public static ImConfig getInstance() {
        if (instance == null) {
            synchronized (ImConfig.class) {
                if (instance == null) {
                    instance = new ImConfig();
                }
            }
        }
        return instance;
    }

    /**
     * All four removals share one editor and one synchronous commit, so they are written together.
     * Any exception is printed and swallowed, and this is returned so calls can be chained.
     */
    public ImConfig clearAccount() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SBApplication.getInstance());
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(KEY_USERNAME);
            editor.remove(KEY_PWD);
            editor.remove(KEY_TX_USERNAME);
            editor.remove(KEY_TX_PWD);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns the result of putPref, which is false when the commit did not reach storage.
     */
    public boolean saveUsername(String username) {
        return putPref(KEY_USERNAME, username);
    }

    public String getUsername() {
        return getPref(KEY_USERNAME);
    }

    public boolean savePwd(String pwd) {
        return putPref(KEY_PWD, pwd);
    }

    public String getPwd() {
        return getPref(KEY_PWD);
    }

    public boolean saveTxUsername(String username) {
        return putPref(KEY_TX_USERNAME, username);
    }

    public String getTxUsername() {
        return getPref(KEY_TX_USERNAME);
    }

    public boolean saveTxPwd(String pwd) {
        return putPref(KEY_TX_PWD, pwd);
    }

    public String getTxPwd() {
        return getPref(KEY_TX_PWD);
    }

    /**
     * Yields null for a key that was never saved or was cleared by clearAccount.
     */
    private String getPref(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SBApplication.getInstance());
        return prefs.getString(key, null);
    }

    /**
     * commit is synchronous, so the returned flag says whether the write actually reached storage.
     */
    private boolean putPref(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SBApplication.getInstance());
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * The stored value is multiplied by 1000; with nothing stored, the default 300 gives 300000.
     */
    public long getImPeriod() {
        return Remember.getLong("im_period_rcg", 300L) * 1000L;
    }

    /**
     * A zero or negative period removes the key, so getImPeriod falls back to its default instead
     * of returning 0.
     */
    private void setImPeriod(long period) {
        if (period > 0) {
            Remember.putLong("im_period_rcg", period);
        } else {
            Remember.remove("im_period_rcg");
        }
    }

    /**
     * Falls back to a fixed built-in tip when none has been stored.
     */
    public String getGroupCloseTip() {
        return Remember.getString("im_tips_ccg", "班级群已被学校关闭使用");
    }

    /**
     * Null or empty input removes the key, which brings back the default tip in getGroupCloseTip.
     */
    private void setGroupCloseTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            Remember.remove("im_tips_ccg");
        } else {
            Remember.putString("im_tips_ccg", tip);
        }
    }

    /**
     * A blank response is ignored. The opt* readers do not throw, so a missing field becomes 0 or
     * null; the setters then clear the stored period and tip so the defaults return. Only a body
     * that is not a JSON object reaches the catch, and then nothing is written.
     */
    public void fetchClassGroupConfig() {
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10525, "v1.0");
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onResult(String resultValue) {
                super.onResult(resultValue);
                if (!StringUtils2.isBlank(resultValue)) {
                    try {
                        JSONObject json = new JSONObject(resultValue);
                        setImPeriod(json.optInt("refreshclassgrouptimer", 0));
                        setGroupCloseTip(json.optString("classgroupclosetip", null));
                        ChatPrefs.setNoticeText(json.optString("inviteLimitHint", null));
                        ChatPrefs.setMaxRecordLength(json.optInt("filesize", 0));
                        ChatPrefs.setDraftText(json.optString("qiniubizcode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {}

            @Override
            public boolean hasCanceled() { return false; }
        });
    }

    /**
     * Runs at most until the first response arrives, because ChatPrefs.isFlagThree guards the
     * request. A failed request leaves the flag unset, so the next call tries again.
     */
    public void fetchInitStatus() {
        if (!ChatPrefs.isFlagThree()) {
            XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10530, "v1.0");
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
                @Override
                public void onResult(String resultValue) {
                    super.onResult(resultValue);
                    // The flag is set before parsing, so even an unparsable response stops any
                    // further requests.
                    ChatPrefs.setFlagThree(true);
                    try {
                        JSONObject json = new JSONObject(resultValue);
                        // getBoolean throws when the field is missing or not a boolean; the catch
                        // then skips the refresh.
                        boolean initialized = json.getBoolean("initializedBefore");
                        if (!initialized) {
                            ClassGroupManager.getInstance().refresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean2) {}

                @Override
                public boolean hasCanceled() { return false; }
            });
        }
    }

    /**
     * Asks for the parent app's documents and stores the result as JSON, keyed by the current
     * school id.
     */
    public void fetchParentDocument() {
        XMNewRequestParam param = new XMNewRequestParam("/im/document", "v1.0");
        param.put("apptype", "APP_TYPE_PARENT");
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<ReplyDocument>(ReplyDocument.class) {
            @Override
            public void onResult(ReplyDocument result) {
                if (result != null) {
                    try {
                        // Any exception from reading the school id or serializing the result is
                        // printed, and nothing is stored.
                        ChatPrefs.setLocalToken(UserManager.getInstance().getSchoolInfo().getSchoolid(), result.toJSONString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {}

            @Override
            public boolean hasCanceled() { return false; }
        });
    }

    /**
     * Same flow as fetchParentDocument, but the quick-reply JSON goes to ChatPrefs.setRemoteToken
     * under the school id.
     */
    public void fetchQuickReply() {
        XMNewRequestParam param = new XMNewRequestParam("/im/document/parent/quickreply", "v1.0");
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<IMReplyBean>(IMReplyBean.class) {
            @Override
            public void onResult(IMReplyBean resultValue) {
                if (resultValue != null) {
                    try {
                        ChatPrefs.setRemoteToken(UserManager.getInstance().getSchoolInfo().getSchoolid(), resultValue.toJSONString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {}

            @Override
            public boolean hasCanceled() { return false; }
        });
    }

    /**
     * Deletes the current user's conversation and the class's group records before posting the
     * events, so subscribers that reload see the data already removed.
     */
    public void removeConversation(String classId) {
        ConversationManager.getInstance().deleteById(UserManager.getInstance().getUserInfo().getUserid(), classId);
        GroupManager.getInstance().deleteByClassId(classId);
        EventBus.getDefault().post(new ConversationLabel(classId));
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
