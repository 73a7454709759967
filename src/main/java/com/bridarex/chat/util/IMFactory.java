/*
 * Routes the app's instant-messaging actions to the chat providers: sending, withdrawing,
 * deleting, paging, marking read, and tracking downloads and uploads. Sends go through TxFactory
 * only while IMSwitchHelper reports Tx mode. Most other operations branch on a message's
 * isHX/isTX, or on a GroupRelation's provider value, where 1 selects HxFactory and 2 selects
 * TxFactory, applied to both its current and its before group. The singleton's two listener
 * helpers carry progress, success, failure and connection events back to UI listeners, and
 * mCurChatGroupId records the open chat between onChatResume and onChatStop. Media messages are
 * stored locally, then queued on IMTaskUpload, whose lazily registered listener feeds results back
 * through the same helpers.
 */
package com.bridarex.chat.util;

import android.content.Intent;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.hx.HxFactory;
import com.bridarex.chat.util.listener.IMMessageListenHelper;
import com.bridarex.chat.util.listener.IMMessageListener;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.util.tx.ConnectEvent;
import com.bridarex.chat.util.tx.TxFactory;
import com.bridarex.chat.util.tx.TxSDKHelper;
import com.bridarex.chat.util.tx.bean.MessageFactory;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.http.ThirdToolNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.quatevex.common.bean.ResultBean2;
import com.bridarex.im.MsgHelper;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.db.HxDBManager;
import com.bridarex.im.upload.IMTaskUpload;
import com.bridarex.im.upload.IMUploadInterface;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.utils.Utility;
import com.calvorix.log.JLog;
import com.quatevex.chat.listener.ChatDownListenHelper;
import com.quatevex.chat.listener.IChatDownListener;
import com.tencent.TIMManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class IMFactory {

    public static final String TAG = "IMFactory";
    public static final String TAG_SEND = "tag_send";   //消息发送日志
    public static final String TAG_LOAD_MSG = "tagIMLoadMsg"; //消息条目拉取日志


    /**
     * Receives send progress, failure, clear and connection events from this class and its upload
     * listener, and passes them to the listener installed by setMessageListener.
     */
    private IMMessageListenHelper mMsgListenHelper;
    /**
     * Passes download success, progress and failure to the listeners registered through
     * registerDownloadListener.
     */
    private ChatDownListenHelper mChatDownHelper;
    private String mCurChatGroupId = null;  //当前所在的聊天界面groupId，没进的话为空

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls cheap, and the
     * volatile field ensures other threads see a fully constructed instance.
     */
    public static IMFactory getInstance() {
        if (self == null) {
            synchronized (IMFactory.class) {
                if (self == null) {
                    self = new IMFactory();
                }
            }
        }
        return self;
    }

    /**
     * Hard-wired to false, so getVoiceRecordDir always resolves to the Tx voice directory.
     */
    public boolean useHxNotTx() {
        return false;
    }

    /**
     * Read on every send call, so a mode change takes effect on the next send; while it is false
     * the send methods build nothing and return null.
     */
    private boolean useTx() {
        return IMSwitchHelper.getInstance().useTx();
    }

    public IMFactory() {
        mMsgListenHelper = new IMMessageListenHelper();
        mChatDownHelper = new ChatDownListenHelper();
    }

    private static volatile IMFactory self;

    /**
     * Only the main process initialises and logs in the Tx SDK; other app processes skip both.
     * Init must come before the login.
     */
    public void initAndLoginIM() {
        if (Utility.isMainProcess(SBApplication.getInstance())) {
            TxSDKHelper.getInstance().init(SBApplication.getInstance());
            loginIM();
        }
    }

    /**
     * Credentials come from IMModel at call time, so a login made before they are stored uses
     * empty values.
     */
    public void loginIM() {
        TxSDKHelper.getInstance().setAccountAndLogin(IMModel.getInstance().getTXId(), IMModel.getInstance().getTXPassword());
    }

    /*
     * 在各关键时机，判断IM是否初始化完成
     */
    public boolean initedIM(boolean isOnCreate) {
        // Only the creation-time check asks the switch helper to fetch the IM mode from the
        // server, and only if it decides that is needed.
        if (isOnCreate) {
            IMSwitchHelper.getInstance().requestModeFromServerIfNeed();
        }

        // Starts as true, so a missing Tx id or password counts as initialised without touching
        // the SDK; only a complete account whose login check fails gives false.
        boolean res = true;
        if (TextUtils.isEmpty(IMModel.getInstance().getTXId()) || TextUtils.isEmpty(IMModel.getInstance().getTXPassword())) {
            //如果没有txid或者pwd，不进入TX
        } else {
            if (!TxSDKHelper.getInstance().checkLogin()) {
                res = false;
                ImLog.logDebug("IMConnect", "initedIM tx resu: false");
            }
        }

        ImLog.logDebug("IMConnect", "initedIM resu:" + res);

        return res;
    }

    /**
     * Logged in means the SDK reports a non-empty current user, which is separate from the
     * connection state below.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(TxSDKHelper.getInstance().getCurLoginUser());
    }

    public boolean isContented() {
        return ConnectEvent.getInstance().isConnected();
    }

    public void logoutIM() {
        TxSDKHelper.getInstance().logout();
    }

    /*
     * 获取消息监听器帮助类
     */
    public IMMessageListenHelper getMessageListenHelper() {
        return mMsgListenHelper;
    }

    /*
     * 获取下载监听器帮助类
     */
    public ChatDownListenHelper getChatDownListenHelper() {
        return mChatDownHelper;
    }

    /*
     * 设置消息监听器
     */
    public void setMessageListener(IMMessageListener listener) {
        mMsgListenHelper.setIMMessageListener(listener);
    }

    /*
     * 注册下载监听
     */
    public void registerDownloadListener(IChatDownListener iCLoadListener) {
        mChatDownHelper.registerDownloadListener(iCLoadListener);
    }

    /*
     * 取消下载监听
     */
    public void unregisterDownloadListener(IChatDownListener iCLoadListener) {
        mChatDownHelper.unregisterDownloadListener(iCLoadListener);
    }

    /**
     * Returns null when groupId or content is empty, and also when Tx mode is off. Otherwise the
     * message is registered with MsgHelper, wrapped as an IMMsg, and handed to TxFactory, which
     * sends it and handles the result.
     */
    public IMMsg sendTextMessage(String content, String groupId) {
        MyLog.d(TAG_SEND, "sendTextMessage:" + content + ", groupId:" + groupId);

        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(content)) {
            IMMsg imMsg = null;
            if (useTx()) {
                IMTextMsg textMsg = new IMTextMsg();
                textMsg.setText(content);
                textMsg.setMsgTo(groupId);
                MsgHelper.addSendMsg(textMsg);
                imMsg = MsgHelper.createMessage(textMsg);
                TxFactory.getInstance().sendMessageHandleResult(groupId, imMsg);
            }

            return imMsg;
        }

        return null;
    }

    /**
     * 发送表情文字
     */
    public IMMsg sendFaceText(String text, JSONArray extendArray, String msgFrom, String groupId) {
        // Building and sending are left entirely to TxFactory; only the group id and text are
        // checked here.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(text)) {
            IMMsg imMsg = null;
            if (useTx()) {
                imMsg = TxFactory.getInstance().sendFaceText(text, extendArray, msgFrom, groupId);
            }

            return imMsg;
        }

        return null;
    }

    public IMMsg sendLocationMessage(String groupId, final double latitude, final double longitude, String locationAddress, final double mapZoom, final double latitudeZoom,
                                     final double longitudeZoom) {
        // Only groupId is validated; coordinates, address and zoom values are copied onto the
        // message unchanged.
        if (!TextUtils.isEmpty(groupId)) {
            IMMsg imMsg = null;
            if (useTx()) {
                IMLocationMsg msg = new IMLocationMsg();
                msg.setLatitude(latitude);
                msg.setLongitude(longitude);
                msg.setAddress(locationAddress);
                msg.setZoomLevel(mapZoom);
                msg.setLatitudeDelta(latitudeZoom);
                msg.setLongitudeDelta(longitudeZoom);
                msg.setMsgTo(groupId);
                MsgHelper.addSendMsg(msg);
                imMsg = MsgHelper.createMessage(msg);
                TxFactory.getInstance().sendMessageHandleResult(groupId, imMsg);
            }

            return imMsg;
        }
        return null;
    }


    /**
     * Media sends differ from text. The message is first stored locally through insertMessage,
     * then queued by addUpload, and the send finishes only when the upload listener's onSuccess
     * reaches sendMessageHandleResult.
     */
    public IMMsg sendVoiceMessage(String filePath, int length, String receiver) {
        if (!TextUtils.isEmpty(receiver) && !TextUtils.isEmpty(filePath)) {
            IMMsg imMsg = null;
            if (useTx()) {
                IMVoiceMsg msg = new IMVoiceMsg();
                msg.setLocalPath(filePath);
                msg.setVoiceDuration(length);
                msg.setMsgTo(receiver);
                MsgHelper.addSendMsg(msg);
                imMsg = MsgHelper.createMessage(msg);
                insertMessage(imMsg);
                IMFactory.getInstance().addUpload(imMsg);
            }

            return imMsg;
        }

        return null;
    }

    public IMMsg sendImageMessage(String filePath, boolean isOriginal, String receiver) {
        if (!TextUtils.isEmpty(receiver) && !TextUtils.isEmpty(filePath)) {
            IMMsg imMsg = null;

            if (useTx()) {
                IMImageMsg msg = new IMImageMsg();
                msg.setLocalPath(filePath);
                msg.setCompress(isOriginal);
                msg.setMsgTo(receiver);
                MsgHelper.addSendMsg(msg);
                imMsg = MsgHelper.createMessage(msg);
                insertMessage(imMsg);
                IMFactory.getInstance().addUpload(imMsg);
            }

            return imMsg;
        }

        return null;
    }

    /**
     * With uploadNow false the message is stored with status 2 and gets no upload task; it is
     * queued only when addUpload is later called for it.
     */
    public IMMsg sendVideoMessage(String videoPath, boolean isOriginal, String receiver, boolean uploadNow) {
        JLog.d(TAG_SEND, "sendVideoMessage path:" + videoPath + ", compress:" + isOriginal + ", groupId\uff1a" + receiver);
        if (!TextUtils.isEmpty(receiver) && !TextUtils.isEmpty(videoPath)) {
            IMMsg imMsg = null;

            if (useTx()) {
                IMVideoMsg msg = new IMVideoMsg();
                msg.setLocalPath(videoPath);
                msg.setCompress(isOriginal);
                msg.setMsgTo(receiver);
                MsgHelper.addSendMsg(msg);
                imMsg = MsgHelper.createMessage(msg);
                insertMessage(imMsg);
                if (uploadNow) {
                    IMFactory.getInstance().addUpload(imMsg);
                } else {
                    //不立即上传
                    imMsg.setMsgStatus(2);
                }
            }

            return imMsg;
        }

        return null;
    }

    /**
     * Only Tx messages can be withdrawn; a null or HX message returns false without sending
     * anything.
     */
    public boolean sendWithdrawCmd(IMMsg imMsg) {
        if (imMsg != null) {
            MyLog.d(TAG_SEND, "sendWithdrawCmd groupId:" + imMsg.getMsgTo() + ", msgId:" + imMsg.getMsgId());
            if (imMsg.isTX()) {
                return TxFactory.getInstance().sendWithdrawCmd(imMsg);
            }
        }
        return false;
    }

    /**
     * Acts only in Tx mode, storing the underlying TIM message under the message's target group.
     */
    public void insertMessage(IMMsg message) {
        if (useTx()) {
            TxFactory.getInstance().insertMessage(message.getMsgTo(), message.getTIMMessage());
        }
    }

    /**
     * Both groups of the relation are marked, so unread state from the before group is cleared as
     * well.
     */
    public void markAllMessagesAsRead(GroupRelation groupRelatioin) {
        markAllMessagesAsRead(groupRelatioin.getCurrentimprovider(), groupRelatioin.getCurrentgroupid());
        markAllMessagesAsRead(groupRelatioin.getBeforeimprovider(), groupRelatioin.getBeforegroupid());
    }

    /**
     * Provider 1 goes to HxFactory and 2 to TxFactory; any other value, or an empty groupId, is
     * ignored.
     */
    private void markAllMessagesAsRead(int improvoder, String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            if (improvoder == 1) {
                HxFactory.getInstance().markAllMessagesAsRead(groupId);
            } else if (improvoder == 2) {
                TxFactory.getInstance().markAllMessagesAsRead(groupId);
            }
        }
    }

    /**
     * HX voice messages are flagged as listened in the HX database, and Tx messages are passed to
     * TxFactory; a message that is neither is left alone.
     */
    public void onListenMessage(IMMsg msg) {
        if (msg.isHX()) {
            //标记环信已经读取
            HxDBManager.getInstance().markVoiceMsgListened(msg.getMsgId());
        } else if (msg.isTX()) {
            //标记腾讯已经读取
            TxFactory.getInstance().onListenMessage(msg);
        }
    }

    public void onCurGroupClearMessage(String groupId) {
        mMsgListenHelper.onClearMessage(groupId);
    }

    /**
     * The upload is cancelled before deleting, so a queued or running upload does not carry on for
     * a message that no longer exists. Returns false for null or for a message of neither
     * provider.
     */
    public boolean deleteMessage(IMMsg msg) {
        boolean result = false;

        if (msg != null) {
            IMTaskUpload.getInstance().cancelTask(msg);//停止上传
            if (msg.isHX()) {
                result = HxFactory.getInstance().deleteMessage(msg);
            } else if (msg.isTX()) {
                result = TxFactory.getInstance().deleteMessage(msg);
            }
        }

        return result;
    }

    /**
     * A null relation is ignored; each of the two groups is removed through its own provider.
     */
    public void deleteConversation(GroupRelation groupRelation) {
        if (groupRelation != null) {
            deleteConversation(groupRelation.getCurrentimprovider(), groupRelation.getCurrentgroupid());
            deleteConversation(groupRelation.getBeforeimprovider(), groupRelation.getBeforegroupid());
        }
    }

    private void deleteConversation(int improvider, String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            if (improvider == 1) {
                HxFactory.getInstance().deleteConversation(groupId);
            } else if (improvider == 2) {
                TxFactory.getInstance().deleteConversation(groupId);
            }
        }
    }

    /**
     * Records for both groups are cleared first, then their conversations are removed.
     */
    public void deleteChatRecord(GroupRelation groupRelation) {
        if (groupRelation != null) {
            deleteChatRecord(groupRelation.getCurrentimprovider(), groupRelation.getCurrentgroupid());
            deleteChatRecord(groupRelation.getBeforeimprovider(), groupRelation.getBeforegroupid());
            deleteConversation(groupRelation);
        }
    }

    private void deleteChatRecord(int improvider, String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            if (improvider == 1) {
                HxFactory.getInstance().deleteChatRecord(groupId);
            } else if (improvider == 2) {
                TxFactory.getInstance().deleteChatRecord(groupId);
            }
            // Runs for any non-empty groupId, even when the provider value is neither 1 nor 2, so
            // the group's stored chat media is cleared regardless.
            ChatMediaCleaner.clearMessageByGroupId(groupId);

        }
    }

    /**
     * Stored through IMModelUtil under provider value 2, the same value that selects TxFactory
     * elsewhere. Nothing happens for an empty groupId or outside Tx mode.
     */
    public void setGroupNotifyStatus(String groupId, boolean recvOpt) {
        if (!TextUtils.isEmpty(groupId)) {
            if (useTx()) {
                IMModelUtil.getInstance().setGroupNotifyStatus(groupId, 2, recvOpt);
            }
        }
    }

    /**
     * Returns false for an empty groupId or outside Tx mode, whatever the stored setting is.
     */
    public boolean getGroupNotifyStatus(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            if (useTx()) {
                return IMModelUtil.getInstance().getGroupNotifyStatus(groupId, 2);
            }
        }
        return false;
    }

    /**
     * The resend flag is set on the message before TxFactory handles it; null or HX messages
     * return false.
     */
    public boolean resendMessage(IMMsg message) {
        if (message != null && message.isTX()) {
            message.setReSendMsg(true);
            return TxFactory.getInstance().resendMessage(message);
        }

        return false;
    }

    /*
     * 取消下载op
     */
    public void cancelLoadTask(String msgId) {
        MyLog.d("ChatDownload", "cancelLoadTask msgId:" + msgId);
        ChatDownloadManager.getInstance().cancelLoadTask(msgId);
    }

    /**
     * Dispatches on the message's provider; a message that is neither returns false.
     */
    public boolean loadOriginal(IMMsg message) {
        if (message.isHX()) {
            return HxFactory.getInstance().loadOriginal(message);
        } else if (message.isTX()) {
            return TxFactory.getInstance().loadOriginal(message);
        }
        return false;
    }

    /**
     * Pages history. Without a callback nothing runs, and a null relation or a pageSize below 1
     * gives onError(-1, ""). With an anchor message, its group picks the pair: current passes
     * false, before passes true. The load runs only if the message's provider matches that pair's
     * value; otherwise the callback is never invoked. Example: a TX anchor whose group equals the
     * before group, with before provider 2, goes to TxFactory with true.
     */
    public void loadMessage(GroupRelation groupRelation, IMMsg lastMessage, final int pageSize, final ValueCallback<ArrayList<IMMsg>> callback) {
        if (callback != null) {
            if (groupRelation == null || pageSize < 1) {
                callback.onError(-1, "");
                return;
            }

            if (lastMessage != null) {
                if (lastMessage.getMsgTo().equals(groupRelation.getCurrentgroupid())) {
                    if (groupRelation.getCurrentimprovider() == 1 && lastMessage.isHX()) {
                        HxFactory.getInstance().loadMessage(groupRelation, lastMessage, false, pageSize, callback);
                    } else if (groupRelation.getCurrentimprovider() == 2 && lastMessage.isTX()) {
                        TxFactory.getInstance().loadMessage(groupRelation, lastMessage, false, pageSize, callback);
                    }
                } else if (lastMessage.getMsgTo().equals(groupRelation.getBeforegroupid())) {
                    if (groupRelation.getBeforeimprovider() == 1 && lastMessage.isHX()) {
                        HxFactory.getInstance().loadMessage(groupRelation, lastMessage, true, pageSize, callback);
                    } else if (groupRelation.getBeforeimprovider() == 2 && lastMessage.isTX()) {
                        TxFactory.getInstance().loadMessage(groupRelation, lastMessage, true, pageSize, callback);
                    }
                }
            } else {
                //拉取新的，默认用当前的拉取
                if (groupRelation.getCurrentimprovider() == 1) {
                    // With no anchor, the first page always comes from the current group; a
                    // provider value other than 1 or 2 leaves the callback uncalled.
                    HxFactory.getInstance().loadMessage(groupRelation, null, false, pageSize, callback);
                } else if (groupRelation.getCurrentimprovider() == 2) {
                    TxFactory.getInstance().loadMessage(groupRelation, null, false, pageSize, callback);
                }
            }
        }
    }

    public void downloadVoice(IMVoiceMsg msg) {
        MyLog.d(IMFactory.TAG, "downloadVoice");
        VoiceLoadManager.getInstance().download(msg);
    }

    /**
     * Tx media is marked expired, and any exception there is printed and swallowed so the failure
     * below is still reported. Every message, of either provider, ends with a download failure
     * carrying code 404.
     */
    public void callBackNonExistent(IMMsg message) {
        try {
            if (message.isTX()) {
                MessageFactory.getMessage(message.getTIMMessage()).markExpiredMedia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //附件不存在，设置为失败
        onDownloadFail(message.getMsgTo(), message.getMsgId(), 404);
    }

    /**
     * Progress is keyed by the message's group and id; a null message is ignored.
     */
    public void onProgress(IMMsg message, int percent) {
        if (message != null) {
            mMsgListenHelper.onProgress(message.getMsgTo(), message.getMsgId(), percent);
        }
    }

    public void onAddSendMessage(IMMsg imMsg) {
        mMsgListenHelper.onAddSendMessage(imMsg);
    }

    /*
     * 下载成功回调
     */
    public void onDownloadSuccess(String groupId, String msgId, String savePath) {
        mChatDownHelper.onSuccess(groupId, msgId, savePath);
    }

    /*
     * 下载进度回调
     */
    public void onDownloadProgress(String groupId, String msgId, int percent) {
        mChatDownHelper.onProgress(groupId, msgId, percent);
    }

    /*
     * 下载失败回调
     */
    public void onDownloadFail(String groupId, String msgId, int errorCode) {
        mChatDownHelper.onFail(groupId, msgId, errorCode);
    }

    public void onConnected() {
        mMsgListenHelper.onConnected();
    }

    public void onDisconnected(int error) {
        mMsgListenHelper.onDisconnected(error);
    }

    /**
     * Reached from the upload listener's onSuccess after a media upload, and usable directly. Only
     * Tx messages go on to TxFactory.removeItemAndAddNew.
     */
    public void sendMessageHandleResult(IMMsg msg) {
        if (msg != null && msg.isTX()) {
            TxFactory.getInstance().removeItemAndAddNew(msg);
        }
    }

    /**
     * False when no chat is open (null) or the stored id is empty; otherwise the match is an exact
     * string comparison.
     */
    public boolean matchCurChatGroup(String groupId) {
        return !TextUtils.isEmpty(mCurChatGroupId) && mCurChatGroupId.equals(groupId);
    }

    /**
     * 进入聊天界面
     */
    public void onChatResume(String groupId) {
        mCurChatGroupId = groupId;
    }

    /**
     * 停止聊天
     */
    public void onChatStop() {
        mCurChatGroupId = null;
    }

    /*
     * 重置消息通知器
     */
    public void resetNotifier() {
        IMNotifier.getInstance().reset();
    }

    public String getVoiceRecordDir(String groupId) {
        return getVoicePath(useHxNotTx(), groupId);
    }

    public String getVoicePath(boolean isHx, String groupId) {
        return getVoicePath(isHx, groupId, false);
    }

    /**
     * Builds "<external cache>/tim/voice/<TX id>/<groupId>/", or "him" with the HX id when isHx is
     * true, creating the directories on each call. The result ends with a separator.
     */
    public String getVoicePath(boolean isHx, String groupId, boolean forceChange) {
        String execResPath;

        if (isHx) {
            execResPath = SBApplication.getInstance().getExternalCacheDir() + File.separator + "him" + File.separator + "voice" +
                    File.separator + IMModel.getInstance().getHXId() + File.separator + groupId + File.separator;
            Utility.mkdirs(execResPath);
        } else {
            execResPath = SBApplication.getInstance().getExternalCacheDir() + File.separator + "tim" + File.separator + "voice" +
                    File.separator + IMModel.getInstance().getTXId() + File.separator + groupId + File.separator;
            Utility.mkdirs(execResPath);
        }

        return execResPath;
    }


    /**
     * Only in switch mode 2 is the SDK's server time difference added, scaled by 1000. For
     * example, a difference of 3 adds 3000 to the local clock, and other modes return the local
     * clock unchanged.
     */
    public long currentTimeMillis() {
        long rsp = System.currentTimeMillis();
        // TX的时间要加上服务器时间差
        if (IMSwitchHelper.getInstance().getMode() == 2) {
            rsp += TIMManager.getInstance().getServerTimeDiff() * 1000L;
        }
        MyLog.d("temp", "cur:" + rsp);
        return rsp;
    }

    /**
     * Built once by imUploadListener and shared by every upload task.
     */
    private IMUploadInterface.TaskListener listener;

    /**
     * Lazy setup: the first addUpload creates the listener and installs it on IMTaskUpload, and
     * later calls find it non-null and skip both steps.
     */
    private void imUploadListener() {
        if (listener == null) {
            listener = new IMUploadInterface.TaskListener() {
                @Override
                public void onProcess(IMMsg msg, double percent) {
                    // The upload fraction is scaled to a percent and truncated by the cast, so
                    // 0.457 reports 45.
                    mMsgListenHelper.onProgress(msg.getMsgTo(), msg.getMsgId(), (int) (percent * 100));
                }

                @Override
                public void onSuccess(IMMsg msg) {
                    sendMessageHandleResult(msg);
                }

                @Override
                public void onFailure(IMMsg msg, int errorCode, String errorMsg) {
                    mMsgListenHelper.onFail(msg.getMsgTo(), msg.getMsgId(), errorCode);
                }

                @Override
                public void onCancelled(IMMsg msg) {
                    // A cancelled upload is reported to listeners as a failure with code -1.
                    mMsgListenHelper.onFail(msg.getMsgTo(), msg.getMsgId(), -1);
                }

            };
            IMTaskUpload.getInstance().setIMTaskListener(listener);
        }
    }


    /**
     * The listener is registered before the task is queued, so the first task's callbacks are not
     * missed. The message gets status 3 before it is added.
     */
    public void addUpload(IMMsg msg) {
        imUploadListener();
        msg.setMsgStatus(3);
        IMTaskUpload.getInstance().addTask(msg);
    }

    public void cancelUpload(IMMsg msg) {
        IMTaskUpload.getInstance().cancelTask(msg);
    }


    /**
     * 通知服务器修复（重新创建）群
     *
     * @param imProvider IM平台类型
     * @param groupId    群id
     */
    public void fixGroupByCreate(int imProvider, final String groupId) {
        // Asks the server to recreate the group. On success a broadcast carrying the group id
        // under "id" goes out through the application context.
        new ThirdToolNetwork().fixGroupByCreate(imProvider, groupId, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public void onResult(Object result) {
                //群更新信息成功。
                SBApplication.getInstance()
                        .sendBroadcast(new Intent("ztjy_g_im_mode_g_re_create")
                                .putExtra("id", groupId));
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                // Any failure code other than 105001 is ignored.
                if (result != null && 105001 == result.getCode()) {
                    //平台不可用
                    IMSwitchHelper.getInstance().onErrorPlatformFromServer();
                }
            }

            @Override
            public boolean hasCanceled() {
                // Always false, so this request is never treated as cancelled.
                return false;
            }
        });
    }
}
