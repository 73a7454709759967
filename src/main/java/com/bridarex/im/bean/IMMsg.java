/*
 * Builds the fields shared by all chat messages, from either a TIM message or an HX database row.
 * Subclasses then add their own content. Both constructors fill command type, times, direction,
 * ends and the expired flag first, then the unsent-message data from msgInfo, then the id and
 * status. getSummary shows the recall hint for command types 1 and 2, and otherwise the subclass's
 * getMsg text.
 */
package com.bridarex.im.bean;

import com.bridarex.im.db.HxMsginfo;
import com.bridarex.im.ChatHintText;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.bridarex.im.config.MsgCustomStatusUtil;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class IMMsg extends IMMessage implements Serializable {


    public IMMsg() {
    }

    public IMMsg(TIMMessage msg) {
        setObject(msg);
        setCommandType(IMMessageHelper.getMessageFlag(msg));
        // The TIM timestamp is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic.
        setMsgTime(msg.timestamp() * 1000L);
        setSendTime(IMMessageHelper.getTimestampMillis(msg));
        setMsgDirect(IMMessageHelper.getDirection(msg));
        setMsgTo(IMMessageHelper.getGroupId(msg));
        setMsgFrom(IMMessageHelper.getSenderId(msg));
        setExpiredMedia(MsgCustomStatusUtil.isExpiredMedia(msg));
        // This must run before setMsgId, because parseUnSendMsgInfo sets the needUpload flag that
        // getMsgKey reads.
        parseUnSendMsgInfo(IMMessageHelper.getMsgInfo(msg));
        setMsgId(IMMessageHelper.getMsgKey(isNeedUpload(), msg));
        setSensitiveWord(MsgCustomStatusUtil.isSensitiveWord(msg));
        setMsgStatus(IMMessageHelper.toSendStatusCode(msg.status()));
    }


    /**
     * A message of the Easemob (HX) store, read by HxDBManager: the row's own fields, then the
     * app's msgInfo as in the TIM form.
     */
    public IMMsg(HxMsginfo msg) {
        setObject(msg);
        setCommandType(msg.getCommandType());
        setMsgTime(msg.getMsgTime());
        // An HX row carries a single time, so it serves as both the message time and the send
        // time.
        setSendTime(msg.getMsgTime());
        setMsgDirect(msg.getMsgDirect());
        setMsgTo(msg.getMsgTo());
        setMsgFrom(msg.getMsgFrom());
        setExpiredMedia(msg.isExpiredMedia());
        parseUnSendMsgInfo(msg.getMsgInfo());
        setMsgId(msg.getMsgid());
        setMsgStatus(msg.getMsgStus());
    }

    private void parseUnSendMsgInfo(JSONObject msgInfo) {
        setLocalPath(IMMsgJsonParser.getLocalPath(msgInfo));
        setCompress(IMMsgJsonParser.isCompress(msgInfo));
        setCompressPath(IMMsgJsonParser.getCompressPath(msgInfo));
        // A msgInfo without a body marks the message as still needing upload, and in the TIM
        // constructor this flag decides which key becomes the message id.
        setNeedUpload(IMMsgJsonParser.lacksBody(msgInfo));
    }

    @Override
    public String getSummary() {
        if (getCommandType() == 1 || getCommandType() == 2) {
            return ChatHintText.getRecalledMsgHint();
        } else {
            return getMsg();
        }
    }

    @Override
    protected IMMsg getIMMsg() {
        return this;
    }
}
