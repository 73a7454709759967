/*
 * Front end for IM messaging on the TX SDK: login, sending, uploads, history, mute settings and
 * listener notifications. Text, face and location messages are built, given a source, converted
 * and sent through TxImManager.sendMessage. Voice, image, document and immediately uploaded video
 * messages are instead saved locally with sendMessage and queued through sendUploadMessage. A
 * single upload listener, registered lazily, turns UploadDispatcher callbacks into
 * messageListenerHub events. Send-result callbacks go to chatDownListenerHub instead, and
 * currentGroupId records the group currently being viewed.
 */
package com.bridarex.chat.util;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.doccache.DocumentCacheManager;
import com.bridarex.chat.util.listener.IMMessageListener;
import com.bridarex.chat.util.listener.MessageListenerProxy;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.util.session.ImConnectionMonitor;
import com.bridarex.chat.util.session.TxImManager;
import com.bridarex.chat.util.session.TxSdkManager;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.http.ThirdToolNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.IMMsgHelper;
import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.chat.value.ChatText;
import com.bridarex.im.config.Msg;
import com.bridarex.im.config.MsgCustomStatusUtil;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.upload.IMUploadInterface;
import com.bridarex.im.upload.UploadDispatcher;
import com.bridarex.utils.CommonUtils;
import com.quatevex.chat.listener.ChatDownListenerDispatcher;
import com.quatevex.chat.listener.IChatDownListener;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.LogUtil;
import com.tencent.TIMManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Manager for IM message lifecycle: sending, uploading, conversation
 * and message management.
 */
public class ImManager {

    public static final String TAG_FACTORY = "IMFactory";
    public static final String TAG_SEND = "tag_send";
    public static final String TAG_LOAD_MSG = "tagIMLoadMsg";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ImManager instance = null;

    /**
     * Receives progress, failure, clear, added-message and connection events; addMessageListener
     * installs its target through setListener.
     */
    private MessageListenerProxy messageListenerHub = new MessageListenerProxy();
    /**
     * Unlike messageListenerHub, it takes several listeners through add and remove, and receives
     * the notifySend* results.
     */
    private ChatDownListenerDispatcher chatDownListenerHub = new ChatDownListenerDispatcher();
    /**
     * Null means no group is current; isCurrentGroup then answers false for any id.
     */
    private String currentGroupId = null;
    /**
     * Built once by ensureUploadListener and registered with UploadDispatcher at that time.
     */
    private IMUploadInterface.TaskListener uploadListener;

    public static ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Constant false; getVoicePath passes it on as the isTX argument.
     */
    public boolean isMockEnabled() {
        return false;
    }

    /**
     * Constant true, so the TX branches in sendMessage, setGroupMute, isGroupMuted and
     * getServerTime are always taken.
     */
    public boolean isTxEnabled() {
        return true;
    }

    // ==================== Init ====================

    public void initIM() {
        // The SDK is initialised with the application context before loginIM uses it.
        TxSdkManager.getInstance().init(SBApplication.getInstance());
        loginIM();
    }

    /**
     * Credentials come from ImConfig and are null when none were saved or after clearAccount.
     */
    public void loginIM() {
        TxSdkManager.getInstance().loginWithAccount(
                ImConfig.getInstance().getTxUsername(),
                ImConfig.getInstance().getTxPwd()
        );
        // the signed-in user's groups (for the current baby), which the conversations are looked up in
        GroupManager.getInstance().initGroupData();
    }

    /**
     * Returns false only when both TX credentials are stored and ensureLoggedIn fails; with either
     * credential missing it returns true without checking. needDelay does not affect the result.
     */
    public boolean isIMInited(boolean needDelay) {
        boolean result = true;
        if (!TextUtils.isEmpty(ImConfig.getInstance().getTxUsername())
                && !TextUtils.isEmpty(ImConfig.getInstance().getTxPwd())
                && !TxSdkManager.getInstance().ensureLoggedIn()) {
            result = false;
            ImLog.logDebug("IMConnect", "initedIM tx resu: false");
        }
        ImLog.logDebug("IMConnect", "initedIM resu:" + result);
        return result;
    }

    public boolean isTimLoggedIn() {
        // Logged in means the SDK reports a non-empty login user; connection state is tracked
        // separately by isTimConnected.
        return !TextUtils.isEmpty(TxSdkManager.getInstance().getLoginUser());
    }

    public boolean isTimConnected() {
        return ImConnectionMonitor.getInstance().isConnected();
    }

    public void logoutTim() {
        TxSdkManager.getInstance().logout();
    }

    // ==================== Listener Hub ====================

    public MessageListenerProxy getMessageListenerHub() {
        return messageListenerHub;
    }

    public ChatDownListenerDispatcher getChatDownListenerHub() {
        return chatDownListenerHub;
    }

    public void addMessageListener(IMMessageListener listener) {
        messageListenerHub.setListener(listener);
    }

    public void addChatDownListener(IChatDownListener listener) {
        chatDownListenerHub.addListener(listener);
    }

    public void removeChatDownListener(IChatDownListener listener) {
        chatDownListenerHub.removeListener(listener);
    }

    // ==================== Message Sending ====================

    public IMMsg sendTextMessage(String content, String classId) {
        // Returns null and sends nothing when classId or content is empty; otherwise the converted
        // message is sent directly, with no upload step.
        LogUtil.debug(TAG_SEND, "sendTextMessage:" + content + ", groupId:" + classId);
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(content)) {
            IMTextMsg msg = new IMTextMsg();
            msg.setText(content);
            msg.setMsgTo(classId);
            IMMsgHelper.initMsgSource(msg);
            IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
            TxImManager.getInstance().sendMessage(classId, imMsg);
            return imMsg;
        }
        return null;
    }

    public IMMsg sendFaceMessage(String text, JSONArray faceData, String faceType, String classId) {
        // Only classId and text are checked; faceData and faceType go through as given.
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(text)) {
            IMFaceMsg msg = new IMFaceMsg();
            msg.setText(text);
            msg.setFaceType(faceType);
            msg.setFaceData(faceData);
            msg.setMsgTo(classId);
            IMMsgHelper.initMsgSource(msg);
            IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
            TxImManager.getInstance().sendMessage(classId, imMsg);
            return imMsg;
        }
        return null;
    }

    public IMMsg sendLocationMessage(String classId, double lat, double lng,
                                     String address, double zoomLevel,
                                     double latDelta, double lngDelta) {
        // Only classId is checked, so a null address is passed on unchanged.
        if (TextUtils.isEmpty(classId)) return null;
        IMLocationMsg msg = new IMLocationMsg();
        msg.setLatitude(lat);
        msg.setLongitude(lng);
        msg.setAddress(address);
        msg.setZoomLevel(zoomLevel);
        msg.setLatitudeDelta(latDelta);
        msg.setLongitudeDelta(lngDelta);
        msg.setMsgTo(classId);
        IMMsgHelper.initMsgSource(msg);
        IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
        TxImManager.getInstance().sendMessage(classId, imMsg);
        return imMsg;
    }

    public IMMsg sendVoiceMessage(String path, int duration, String classId) {
        // The message is saved locally first and then queued for upload, rather than going through
        // TxImManager.sendMessage.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(path)) return null;
        IMVoiceMsg msg = new IMVoiceMsg();
        msg.setLocalPath(path);
        msg.setVoiceDuration(duration);
        msg.setMsgTo(classId);
        IMMsgHelper.initMsgSource(msg);
        IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
        sendMessage(imMsg);
        ImManager.getInstance().sendUploadMessage(imMsg);
        return imMsg;
    }

    public IMMsg sendImageMessage(String path, boolean isSource, String classId) {
        // isSource is passed to setCompress unchanged; storage and upload follow the same path as
        // sendVoiceMessage.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(path)) return null;
        IMImageMsg msg = new IMImageMsg();
        msg.setLocalPath(path);
        msg.setCompress(isSource);
        msg.setMsgTo(classId);
        IMMsgHelper.initMsgSource(msg);
        IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
        sendMessage(imMsg);
        ImManager.getInstance().sendUploadMessage(imMsg);
        return imMsg;
    }

    public IMMsg sendVideoMessage(String path, boolean isSource, String classId, boolean immediateUpload) {
        LogUtil.debug(TAG_SEND, "sendVideoMessage path:" + path + ", compress:" + isSource + ", groupId：" + classId);
        // With immediateUpload false, the saved message gets status 2 and nothing is submitted
        // until sendUploadMessage is called for it.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(path)) return null;
        IMVideoMsg msg = new IMVideoMsg();
        msg.setLocalPath(path);
        msg.setCompress(isSource);
        msg.setMsgTo(classId);
        IMMsgHelper.initMsgSource(msg);
        IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
        sendMessage(imMsg);
        if (immediateUpload) {
            ImManager.getInstance().sendUploadMessage(imMsg);
        } else {
            imMsg.setMsgStatus(2);
        }
        return imMsg;
    }

    public IMMsg sendDocumentMessage(String classId, String ext, String path, String fileName, double fileSize) {
        // The stored name is fileName + "." + ext, so "report" with "pdf" gives "report.pdf".
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(path)) return null;
        IMDocumentMsg msg = new IMDocumentMsg();
        msg.setLocalPath(path);
        msg.setFileType(ext);
        msg.setFileName(fileName + "." + ext);
        msg.setFileSize(fileSize);
        msg.setMsgTo(classId);
        IMMsgHelper.initMsgSource(msg);
        IMMsg imMsg = IMMsgHelper.convertToTxMessage(msg);
        sendMessage(imMsg);
        ImManager.getInstance().sendUploadMessage(imMsg);
        return imMsg;
    }

    public boolean withdrawMessage(IMMsg original) {
        // Null and non-TX messages are never withdrawn and yield false.
        boolean result = false;
        if (original != null) {
            LogUtil.debug(TAG_SEND, "sendWithdrawCmd groupId:" + original.getMsgTo() + ", msgId:" + original.getMsgId());
            if (original.isTX()) {
                result = TxImManager.getInstance().sendWithdrawCommand(original);
            }
        }
        return result;
    }

    public void sendMessage(IMMsg msg) {
        // Saves the message's TIM message under its msgTo conversation; it neither sends nor
        // uploads.
        if (isTxEnabled()) {
            TxImManager.getInstance().saveMessage(msg.getMsgTo(), msg.getTIMMessage());
        }
    }

    // ==================== Conversation & Message Management ====================

    public void deleteConversation(String classId) {
        // An empty id is ignored; otherwise this only marks the conversation read in TxImManager.
        if (!TextUtils.isEmpty(classId)) {
            TxImManager.getInstance().markConversationRead(classId);
        }
    }

    public void updateMessage(IMMsg msg) {
        // Non-TX messages are skipped silently.
        if (msg.isTX()) {
            TxImManager.getInstance().updateMessageStatus(msg);
        }
    }

    public void clearMessages(String classId) {
        // Only notifies the listener hub; no stored messages are touched here.
        messageListenerHub.onClearMessage(classId);
    }

    public boolean resendMessage(IMMsg msg) {
        // The pending upload is cancelled before the message is removed, and the result is that
        // removal's outcome; null or non-TX messages yield false.
        boolean result = false;
        if (msg != null) {
            UploadDispatcher.getInstance().cancel(msg);
            if (msg.isTX()) {
                result = TxImManager.getInstance().removeMessage(msg);
            }
        }
        return result;
    }

    public void clearTimHistory(String classId) {
        // Delegates to TxImManager.deleteConversation; an empty id does nothing.
        if (!TextUtils.isEmpty(classId)) {
            TxImManager.getInstance().deleteConversation(classId);
        }
    }

    public void removeGroupChat(String classId) {
        // Clears the TX conversation and then the chat media stored locally for the group.
        if (!TextUtils.isEmpty(classId)) {
            TxImManager.getInstance().clearConversation(classId);
            ChatMediaCleaner.clearMessageByGroupId(classId);
        }
    }

    public void setGroupMute(String classId, boolean mute) {
        // The flag is stored under type 2, the same type isGroupMuted reads.
        if (!TextUtils.isEmpty(classId) && isTxEnabled()) {
            GroupMemberCache.getInstance().setDisturbed(classId, 2, mute);
        }
    }

    public boolean isGroupMuted(String classId) {
        if (!TextUtils.isEmpty(classId) && isTxEnabled()) {
            // Returns false for an empty id; otherwise returns the flag saved by setGroupMute.
            return GroupMemberCache.getInstance().isDisturbed(classId, 2);
        }
        return false;
    }

    public boolean isMessageValid(IMMsg msg) {
        if (msg != null && msg.isTX()) {
            // The result is TxImManager.uploadOrSave's answer; null and non-TX messages give
            // false.
            return TxImManager.getInstance().uploadOrSave(msg);
        }
        return false;
    }

    // ==================== Download Task Management ====================

    public void cancelDownload(String msgId) {
        // Cancels by message id through ChatDownloadManager; the id is logged first.
        LogUtil.debug("ChatDownload", "cancelLoadTask msgId:" + msgId);
        ChatDownloadManager.getInstance().cancelLoadTask(msgId);
    }

    public boolean deleteMessage(IMMsg msg) {
        if (msg.isTX()) {
            // Returns TxImManager.preloadMedia's result for TX messages and false otherwise; msg
            // must not be null.
            return TxImManager.getInstance().preloadMedia(msg);
        }
        return false;
    }

    public void loadMessageHistory(String classId, IMMsg lastMsg, int count,
                                   ValueCallback<ArrayList<IMMsg>> callback) {
        // A null callback skips the load entirely, because results can be delivered only through
        // it.
        if (callback != null) {
            TxImManager.getInstance().loadMessages(classId, lastMsg, count, callback);
        }
    }

    // ==================== Download Management ====================

    public void downloadVoice(IMVoiceMsg msg) {
        // The download is delegated to VoiceLoadManager.
        LogUtil.debug(TAG_FACTORY, "downloadVoice");
        VoiceLoadManager.getInstance().download(msg);
    }

    // ==================== Send Status ====================

    public void failMessage(IMMsg msg) {
        // Status 4 is added only to TX messages, but the failure with code 404 is reported for
        // every message; msg must not be null.
        if (msg.isTX()) {
            MsgCustomStatusUtil.addStatus(msg.getTIMMessage(), 4);
        }
        notifySendFail(msg.getMsgTo(), msg.getMsgId(), 404);
    }

    public void notifyProgress(IMMsg msg, int value) {
        // A null message is ignored.
        if (msg != null) {
            messageListenerHub.onProgress(msg.getMsgTo(), msg.getMsgId(), value);
        }
    }

    public void notifyMessageAdded(IMMsg msg) {
        messageListenerHub.onAddSendMessage(msg);
    }

    // ==================== Chat Listener Proxy Methods ====================

    public void notifySendSuccess(String classId, String uniqueId, String recordKey) {
        // Send results go to chatDownListenerHub, while upload progress from ensureUploadListener
        // goes to messageListenerHub.
        chatDownListenerHub.onSuccess(classId, uniqueId, recordKey);
    }

    public void notifySendProgress(String classId, String uniqueId, int progress) {
        chatDownListenerHub.onProgress(classId, uniqueId, progress);
    }

    public void notifySendFail(String classId, String uniqueId, int errorCode) {
        chatDownListenerHub.onFail(classId, uniqueId, errorCode);
    }

    public void notifyConnected() {
        // Connection changes go to messageListenerHub.
        messageListenerHub.onConnected();
    }

    public void notifyDisconnected(int code) {
        messageListenerHub.onDisconnected(code);
    }

    // ==================== Markers ====================

    /**
     * Marks a message as successfully sent.
     */
    public void markMessageSent(IMMsg msg) {
        // Only TX messages are handled, through TxImManager.deleteMessage; null and non-TX
        // messages are ignored.
        if (msg != null && msg.isTX()) {
            TxImManager.getInstance().deleteMessage(msg);
        }
    }

    // ==================== Current Group Tracking ====================

    public boolean isCurrentGroup(String classId) {
        // False while no group is set, so a null classId never matches.
        return !TextUtils.isEmpty(currentGroupId) && currentGroupId.equals(classId);
    }

    public void setCurrentGroup(String classId) {
        // Overwrites any earlier group; clearCurrentGroup resets it to null.
        currentGroupId = classId;
    }

    public void clearCurrentGroup() {
        currentGroupId = null;
    }

    public void clearLocalData() {
        // Only IMNotifier state is reset; stored messages and credentials stay.
        IMNotifier.getInstance().reset();
    }

    // ==================== Default Parameters & Path Helpers ====================

    public String getVoicePath(String fileName) {
        // Builds the voice directory for fileName through getVoiceDir and buildVoiceDir.
        return getVoiceDir(isMockEnabled(), fileName);
    }

    public String getVoiceDir(boolean isTX, String fileName) {
        return buildVoiceDir(isTX, fileName, false);
    }

    public String buildVoiceDir(boolean isTX, String subDir, boolean isRead) {
        // The path depends only on the TX username and subDir; isTX and isRead are not used. For
        // user u1 and subDir a it ends in tim/voice/u1/a/.
        String rootDir = com.bridarex.base.SBApplication.getInstance().getExternalCacheDir()
                + File.separator + "tim"
                + File.separator + "voice"
                + File.separator + com.bridarex.chat.util.ImConfig.getInstance().getTxUsername()
                + File.separator + subDir
                + File.separator;
        // The directory is created before the path is returned, so callers can write into it at
        // once.
        CommonUtils.ensureDirectoryExists(rootDir);
        return rootDir;
    }

    public long getServerTime() {
        long nowTime = System.currentTimeMillis();
        if (isTxEnabled()) {
            // The SDK difference is multiplied by 1000 before being added to the millisecond
            // clock, so a difference of 3 adds 3000.
            nowTime = nowTime + TIMManager.getInstance().getServerTimeDiff() * 1000L;
        }
        return nowTime;
    }

    /**
     * Creates one listener on first use and registers it with UploadDispatcher; later calls find
     * it set and do nothing.
     */
    private void ensureUploadListener() {
        if (uploadListener == null) {
            uploadListener = new IMUploadInterface.TaskListener() {

                @Override
                public void onProcess(IMMsg msg, double deal) {
                    // A fraction of 0.42 becomes 42; the cast truncates, so 0.999 gives 99.
                    messageListenerHub.onProgress(msg.getMsgTo(), msg.getMsgId(), (int) (deal * 100));
                }

                @Override
                public void onSuccess(IMMsg msg) {
                    markMessageSent(msg);
                }

                @Override
                public void onFailure(IMMsg msg, int code, String error) {
                    // The dispatcher's error code is forwarded; the error text is dropped.
                    messageListenerHub.onFail(msg.getMsgTo(), msg.getMsgId(), code);
                }

                @Override
                public void onCancelled(IMMsg msg) {
                    // A cancelled upload is reported as a failure with code -1.
                    messageListenerHub.onFail(msg.getMsgTo(), msg.getMsgId(), -1);
                }
            };
            UploadDispatcher.getInstance().setListener(uploadListener);
        }
    }

    public void sendUploadMessage(IMMsg msg) {
        // The listener is registered before submission, so the dispatcher already has a target for
        // callbacks from this upload.
        ensureUploadListener();
        // Status 3 is set before the message enters the upload queue.
        msg.setMsgStatus(3);
        UploadDispatcher.getInstance().submit(msg);
    }

    /**
     * Same cancellation resendMessage performs, without removing the message.
     */
    public void cancelUpload(com.bridarex.im.bean.IMMsg msg) {
        UploadDispatcher.getInstance().cancel(msg);
    }

    /**
     * On success a ChatText event carrying groupId is posted on EventBus; failures are ignored.
     */
    public void fixGroup(int fixGroupType, final String groupId) {
        ThirdToolNetwork network = new ThirdToolNetwork();
        network.fixGroupByCreate(fixGroupType, groupId, new IntegralRequestTask<Object>(Object.class) {


            @Override
            public void onTaskFailed(ResultBean2 result) {

            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object object) {
                EventBus.getDefault().post(new ChatText(groupId));
            }
        });
    }

    /**
     * Created on first use by getMessageStore.
     */
    private DocumentCacheManager messageStore;

    /**
     * synchronized so concurrent first calls still create and share one instance.
     */
    private synchronized DocumentCacheManager getMessageStore() {
        if (messageStore == null) {
            messageStore = new DocumentCacheManager();
        }
        return messageStore;
    }

    /**
     * Records the file with DocumentCacheManager through recordFile.
     */
    public void updateMessageStore(String path, String fileName) {
        getMessageStore().recordFile(path, fileName);
    }

    /**
     * The path comes from DocumentCacheManager.getDocumentPath with all arguments passed through
     * unchanged.
     */
    public String buildMessageKey(IMDocumentMsg doc, @Msg.Direct int direct, String sender, String type, String format) {
        return getMessageStore().getDocumentPath(doc, direct, sender, type, format);
    }
}
