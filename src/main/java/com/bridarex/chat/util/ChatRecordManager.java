package com.bridarex.chat.util;

import android.text.TextUtils;

import com.bridarex.chat.util.listener.LoadMessageCallBack;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.chat.util.model.message.IMImageMessage;
import com.bridarex.chat.util.model.message.IMVideoMessage;
import com.bridarex.im.MsgCustom;
import com.bridarex.pay.base.util.TaskExecutor;
import com.bridarex.utils.DownloadFile;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.quatevex.chat.constant.MessageConstant;
import com.quatevex.chat.listener.IChatDownListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The group chat records of the old (Easemob) chat screen: loads a group's messages as
 * IMBaseMessage, marks them read, applies withdraw commands, clears a group's record and downloads
 * the originals of image and video messages. Events go to the registered listeners, keyed by group
 * id (the message's receiver) and message id.
 */
public class ChatRecordManager {

    /**
     * Message events of the old chat list, keyed by group id and message id.
     */
    public interface IMMessageListener {
        void onMessageReceived(List<IMBaseMessage> messages);

        void onSendSuccess(String groupId, String toMsgId, String msgId);

        void onLoadVoiceSuccess(String groupId, String msgId);

        void onProgress(String groupId, String msgId, int progress);

        void onFail(String groupId, String msgId, int errorCode);

        void onConnected();

        void onDisconnected(int errorCode);

        void onWithdrawReceived(String groupId, String withdrawMsgId);

        void onWithdrawSendResult(String groupId, String withdrawMsgId, boolean isSend);

        void onAddSendMessage(IMBaseMessage message);

        void onClearMessage(String groupId);
    }

    /** Attribute flags that IMBaseMessage / IMTextMessage read back. */
    private static final String ATTR_MSG_TYPE = "chat_msg_mt_t";
    private static final String ATTR_CMD_HANDLED = "chat_cmd_hdled_t";
    private static final int MSG_TYPE_WITHDRAWN = 1;

    private static volatile ChatRecordManager instance;

    private final List<IMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<IChatDownListener> downListeners = new CopyOnWriteArrayList<>();
    /** Running downloads by message id; a second download of the same message is skipped. */
    private final Map<String, DownloadFile> downloads = new HashMap<>();
    private volatile String currentGroupId;

    public static ChatRecordManager getInstance() {
        if (instance == null) {
            synchronized (ChatRecordManager.class) {
                if (instance == null) {
                    instance = new ChatRecordManager();
                }
            }
        }
        return instance;
    }

    public void addMessageListener(IMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(IMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addDownListener(IChatDownListener listener) {
        if (listener != null && !downListeners.contains(listener)) {
            downListeners.add(listener);
        }
    }

    public void removeDownListener(IChatDownListener listener) {
        downListeners.remove(listener);
    }

    /**
     * The group whose chat screen is showing; null after {@link #stop()}.
     */
    public void setCurrentGroup(String groupId) {
        currentGroupId = groupId;
    }

    public String getCurrentGroup() {
        return currentGroupId;
    }

    public void stop() {
        currentGroupId = null;
    }

    /**
     * Hands the callback up to count messages of the group, oldest first: the latest ones when
     * startMsgId is null, else the ones just before that message. Messages of a type the old list
     * cannot show are left out.
     */
    public void loadMessages(String groupId, String startMsgId, int count, LoadMessageCallBack callBack) {
        ArrayList<IMBaseMessage> result = new ArrayList<>();
        EMConversation conversation = getConversation(groupId, false);
        if (conversation != null && count > 0) {
            List<EMMessage> all = conversation.getAllMessages();
            int end = all.size();
            if (!TextUtils.isEmpty(startMsgId)) {
                end = indexOf(all, startMsgId);
                if (end < 0) {
                    end = 0;
                }
            }
            for (int i = Math.max(0, end - count); i < end; i++) {
                IMBaseMessage msg = IMBaseMessage.parse(all.get(i));
                if (msg != null) {
                    result.add(msg);
                }
            }
        }
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }

    public void markMessageRead(String groupId, String msgId) {
        EMConversation conversation = getConversation(groupId, false);
        if (conversation != null && msgId != null) {
            conversation.markMessageAsRead(msgId);
        }
    }

    /**
     * Deletes one message from the group's chat record.
     */
    public void deleteMessage(String groupId, String msgId) {
        EMConversation conversation = getConversation(groupId, false);
        if (conversation != null && msgId != null) {
            conversation.removeMessage(msgId);
        }
    }

    /**
     * Stores a message the user sends to its group (the message's receiver) and hands it to the
     * lists. The chat SDK in this build has no transport, so the message is stored as not sent
     * (FAIL): the list shows its resend mark.
     */
    public IMBaseMessage addSendMessage(EMMessage msg) {
        if (msg == null || TextUtils.isEmpty(msg.getTo())) {
            return null;
        }
        getConversation(msg.getTo(), true);
        msg.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().updateMessage(msg);
        IMBaseMessage message = IMBaseMessage.parse(msg);
        if (message != null) {
            for (IMMessageListener listener : messageListeners) {
                listener.onAddSendMessage(message);
            }
        }
        return message;
    }

    /**
     * Clears the group's chat record and tells the lists to empty themselves.
     */
    public void removeRecord(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        EMConversation conversation = getConversation(groupId, false);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        for (IMMessageListener listener : messageListeners) {
            listener.onClearMessage(groupId);
        }
    }

    /**
     * A withdraw command (msgInfo {type 6, body {msgId}}): the named message of the group is marked
     * withdrawn, the command is marked handled so it is applied once, and the lists are told.
     */
    public void handleCommand(EMMessage cmd) {
        if (cmd == null) {
            return;
        }
        String withdrawId = "";
        try {
            JSONObject info = cmd.getJSONObjectAttribute(MessageConstant.Extra.MSG_INFO);
            withdrawId = MsgCustom.parseWithdrawId(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cmd.setAttribute(ATTR_CMD_HANDLED, true);
        EMClient.getInstance().chatManager().updateMessage(cmd);
        if (TextUtils.isEmpty(withdrawId)) {
            return;
        }
        String groupId = cmd.getTo();
        EMMessage target = findMessage(groupId, withdrawId);
        if (target != null) {
            target.setAttribute(ATTR_MSG_TYPE, MSG_TYPE_WITHDRAWN);
            EMClient.getInstance().chatManager().updateMessage(target);
        }
        for (IMMessageListener listener : messageListeners) {
            listener.onWithdrawReceived(groupId, withdrawId);
        }
    }

    /**
     * The server address of an image or video message's original file: msgInfo's body.original.url,
     * else the remote url of the message's file body; null when the message is not stored.
     */
    public String getRemoteUrl(IMBaseMessage message) {
        if (message == null) {
            return null;
        }
        EMMessage msg = findMessage(message.getTo(), message.getMsgId());
        if (msg == null) {
            return null;
        }
        String url = null;
        try {
            url = MsgCustom.parseOriginal(msg.getJSONObjectAttribute(MessageConstant.Extra.MSG_INFO));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url) && msg.getBody() instanceof EMFileMessageBody) {
            url = ((EMFileMessageBody) msg.getBody()).getRemoteUrl();
        }
        return url;
    }

    /**
     * Downloads the original of an image or video message to its local path. The down listeners
     * get (group id, message id, path | progress | error code).
     */
    public void download(IMBaseMessage message) {
        if (message == null) {
            return;
        }
        final String groupId = message.getTo();
        final String msgId = message.getMsgId();
        final String path;
        if (message instanceof IMImageMessage) {
            path = ((IMImageMessage) message).getLocalPath();
        } else if (message instanceof IMVideoMessage) {
            path = ((IMVideoMessage) message).getLocalPath();
        } else {
            return;
        }
        String url = getRemoteUrl(message);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            notifyDownFail(groupId, msgId, 404);
            return;
        }
        if (new File(path).exists()) {
            for (IChatDownListener listener : downListeners) {
                listener.onSuccess(groupId, msgId, path);
            }
            return;
        }
        DownloadFile task;
        synchronized (downloads) {
            if (downloads.containsKey(msgId)) {
                return;
            }
            task = new DownloadFile(url, path, new DownloadFile.DownloadListener() {
                @Override
                public void onSuccess(String filePath) {
                    removeDownload(msgId);
                    for (IChatDownListener listener : downListeners) {
                        listener.onSuccess(groupId, msgId, filePath);
                    }
                }

                @Override
                public void onFail(String filePath) {
                    removeDownload(msgId);
                    notifyDownFail(groupId, msgId, 2000);
                }

                @Override
                public void onProgress(int percent) {
                    for (IChatDownListener listener : downListeners) {
                        listener.onProgress(groupId, msgId, percent);
                    }
                }
            });
            downloads.put(msgId, task);
        }
        TaskExecutor.getInstance().execute(task);
    }

    public void cancelDownload(String msgId) {
        DownloadFile task = removeDownload(msgId);
        if (task != null) {
            task.setCancelled(true);
        }
    }

    /**
     * The send of the message is given up: it is stored as failed.
     */
    public void cancelUpload(String groupId, String msgId) {
        EMMessage msg = findMessage(groupId, msgId);
        if (msg != null) {
            msg.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().chatManager().updateMessage(msg);
        }
    }

    private void notifyDownFail(String groupId, String msgId, int code) {
        for (IChatDownListener listener : downListeners) {
            listener.onFail(groupId, msgId, code);
        }
    }

    private DownloadFile removeDownload(String msgId) {
        synchronized (downloads) {
            return downloads.remove(msgId);
        }
    }

    private EMConversation getConversation(String groupId, boolean create) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat, create);
    }

    private EMMessage findMessage(String groupId, String msgId) {
        EMConversation conversation = getConversation(groupId, false);
        if (conversation == null || msgId == null) {
            return null;
        }
        List<EMMessage> all = conversation.getAllMessages();
        int i = indexOf(all, msgId);
        return i < 0 ? null : all.get(i);
    }

    private static int indexOf(List<EMMessage> messages, String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (msgId.equals(messages.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
