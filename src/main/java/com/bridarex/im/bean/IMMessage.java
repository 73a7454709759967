/*
 * Base state shared by chat message beans: ids, time, direction, status, local and upload paths,
 * flags and the command type, plus abstract hooks each message kind implements for its type code,
 * summary text and JSON form. Command type and message type codes drive the is... predicates,
 * while mode, set from the attached SDK object, decides isHX and isTX. setMsgStatus checks the
 * upload flag when called, so setNeedUpload must come before it for the upload override to apply.
 * The SDK object is transient and is lost when the bean is serialized; the other fields survive.
 */
package com.bridarex.im.bean;

import android.text.TextUtils;

import com.bridarex.im.IMMsgJsonParser;
import com.bridarex.im.config.Msg;
import com.bridarex.im.upload.UploadDispatcher;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class IMMessage implements Serializable {

    private String msgId;
    private long msgTime;
    private int msgDirect;
    private int progress;
    private String localPath;
    private String msgTo;
    private String msgFrom;
    private int msgStatus;
    private long sendTime = 0;
    private boolean isExpiredDocument;
    private boolean isExpiredMedia;
    private String compressPath;
    private boolean isCompress;
    private String uploadPath;
    private String uploadUrl;
    private String forwardFlag;
    private boolean isSensitiveWord;
    /**
     * Channel code set by setObject: isHX reads 1 and isTX reads 2.
     */
    private int mode;
    /**
     * Transient, so after deserialization getObject returns null while mode keeps its last value.
     */
    private transient Object object;

    private int commandType;
    private boolean isForward;
    private boolean isNeedUpload;
    private boolean fromBackup = false;
    private boolean changeItemColor = false;
    private boolean reSendMsg;

    public boolean isChangeItemColor() {
        return changeItemColor;
    }

    public void setChangeItemColor(boolean changeItemColor) {
        this.changeItemColor = changeItemColor;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
        // messages with an upload take their status from the upload queue
        if (isNeedUpload) {
            this.msgStatus = UploadDispatcher.getInstance().isUploading(getIMMsg()) ? 3 : 2;
        }
    }

    public void setMsgStatus(int msgStatus, boolean force) {
        // force=true stores the value as given and skips the upload override; false behaves like
        // setMsgStatus(int).
        if (force) this.msgStatus = msgStatus;
        else setMsgStatus(msgStatus);
    }

    /**
     * Writes the status directly without consulting the upload queue.
     */
    public void setMsgUploadStatus(int status) {
        this.msgStatus = status;
    }

    public int getMsgDirect() {
        return msgDirect;
    }

    public void setMsgDirect(int msgDirect) {
        this.msgDirect = msgDirect;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isExpiredMedia() {
        return isExpiredMedia;
    }

    public void setExpiredMedia(boolean expiredMedia) {
        isExpiredMedia = expiredMedia;
    }

    public Object getObject() {
        return object;
    }

    public TIMMessage getTIMMessage() {
        // Plain cast: a null object gives null, and any object that is not a TIMMessage throws
        // ClassCastException.
        return (TIMMessage) object;
    }

    public void setObject(Object object) {
        // Setting the object also recomputes mode from it, so mode and object change together.
        this.object = object;
        setMode(IMMsgJsonParser.getMessageChannel(object));
    }

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        // Empty or null paths are ignored, so a failed lookup never erases a known path; this
        // setter cannot clear it either.
        if (!TextUtils.isEmpty(localPath)) {
            this.localPath = localPath;
        }
    }

    @Msg.Type
    public abstract int getMsgType();

    /**
     * setMsgStatus passes this to the upload queue to check whether the message is uploading.
     */
    protected abstract IMMsg getIMMsg();

    protected abstract String getMsg();

    public abstract JSONObject getMsgInfo();

    public abstract String getSummary();

    public boolean isCompress() {
        return isCompress;
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getForwardFlag() {
        return forwardFlag;
    }

    public void setForwardFlag(String forwardFlag) {
        this.forwardFlag = forwardFlag;
    }

    /**
     * Each command predicate tests one commandType value from 1 to 5, so at most one is true; the
     * default 0 matches none.
     */
    public boolean isWithdrawMessage() {
        return 1 == getCommandType();
    }

    public boolean isCmdWithdraw() {
        return 2 == getCommandType();
    }

    public boolean isSystemMessage() {
        return 3 == getCommandType();
    }

    public boolean isGroupOperationTips() {
        return 4 == getCommandType();
    }

    //家庭群提示语
    public boolean isLocalTips(){
        return 5 == getCommandType();
    }

    public boolean isImage() {
        return 1 == getMsgType();
    }

    public boolean isVideo() {
        return 2 == getMsgType();
    }

    public boolean isVoice() {
        return 7 == getMsgType();
    }

    public boolean isDocument() {
        return 9 == getMsgType();
    }

    public boolean isImageOrVideo() {
        return isImage() || isVideo();
    }

    /**
     * Covers images, videos and voice but not documents.
     */
    public boolean isUploadFileType() {
        return isImage() || isVideo() || isVoice();
    }

    public boolean isHX() {
        // Backup messages count as neither HX nor TX, whatever their mode.
        return !isFromBackup() && getMode() == 1;
    }

    public boolean isTX() {
        return !isFromBackup() && getMode() == 2;
    }

    public void setReSendMsg(boolean reSendMsg) {
        this.reSendMsg = reSendMsg;
    }

    public void setToWithdraw() {
        setCommandType(1);
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commondType) {
        this.commandType = commondType;
    }

    public boolean isForward() {
        return isForward;
    }

    public void setForward(boolean forward) {
        isForward = forward;
    }

    //是否需要上传
    public boolean isNeedUpload() {
        return isNeedUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        isNeedUpload = needUpload;
    }

    public boolean isFromBackup() {
        return fromBackup;
    }

    /**
     * One-way: no setter clears the backup flag.
     */
    public void setFromBackup() {
        this.fromBackup = true;
    }

    public boolean isSelf() {
        // Direction 1 is what isSelf treats as the user's own message.
        return 1 == getMsgDirect();
    }

    public boolean isExpiredDocument() {
        return isExpiredDocument;
    }

    public void setExpiredDocument(boolean expiredDocument) {
        isExpiredDocument = expiredDocument;
    }

    public boolean isSensitiveWord() {
        return isSensitiveWord;
    }

    public void setSensitiveWord(boolean sensitiveWord) {
        isSensitiveWord = sensitiveWord;
    }

}
