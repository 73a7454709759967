/*
 * Base wrapper around a TIMMessage for every chat message kind. A sending subclass passes the
 * target group id, which builds a new TIMMessage whose custom string holds groupId and sender and
 * whose offline push settings carry gid and sid; a receiving subclass wraps an existing
 * TIMMessage. The withdrawn, listened, expired-media and imported flags are bits in the SDK
 * message's custom int, while extra values are merged into the custom-string JSON. Subclasses put
 * a custom element with a msgInfo JSON at element 0, which the readers here parse.
 */
package com.bridarex.chat.util.tx.bean;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMModel;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.db.PathMapDao;
import com.bridarex.utils.Utility;
import com.quatevex.chat.constant.MessageConstant;
import com.quatevex.chat.message.MessageBean;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息
 */

public abstract class Message {
    /**
     * Set by each constructor; subclasses add their custom element to it, and every reader here
     * uses element 0.
     */
    protected TIMMessage message;
    public Message(String to) {
        message = new TIMMessage();
        // The custom string starts as groupId and sender; pushCustomItem later merges keys into
        // it.
        pushSendInfo(to);

        try {
            // 构造消息的离线推送
            TIMMessageOfflinePushSettings timMessageOfflinePushSettings = new TIMMessageOfflinePushSettings();
            timMessageOfflinePushSettings.setDescr("您有一条新消息");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", to);
            // If the school info lookup throws, the catch leaves the message without offline push
            // settings.
            jsonObject.put("sid", SBApplication.getUserManager().getSchoolInfo().getSchoolid());
            timMessageOfflinePushSettings.setExt(jsonObject.toString().getBytes());
            TIMMessageOfflinePushSettings.AndroidSettings androidSettings =
                    new TIMMessageOfflinePushSettings.AndroidSettings();
            androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
            timMessageOfflinePushSettings.setAndroidSettings(androidSettings);
            this.message.setOfflinePushSettings(timMessageOfflinePushSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 给message设置一些私有字段
    private void pushSendInfo(String to){
        JSONObject jo = new JSONObject();
        try {
            jo.put("groupId", to);
            jo.put("sender", IMModel.getInstance().getTXId());

        } catch (JSONException e) {
            System.out.print(e.getMessage());
        }
        message.setCustomStr(jo.toString());
    }

    public abstract String getSummary();

    public Message(TIMMessage timMessage) {
        this.message = timMessage;
    }

    public TIMMessage getMessage() {
        return this.message;
    }

    /**
     * Empty keys are ignored. An existing custom string is parsed and the key added or
     * overwritten, so other keys survive; invalid JSON throws, is caught, and nothing changes.
     * Example: {"groupId":"g"} plus ("seq", 5) gives {"groupId":"g","seq":5}.
     */
    public void pushCustomItem(String key, long data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        try {
            String customStr = message.getCustomStr();
            JSONObject jo;
            if (TextUtils.isEmpty(customStr)) {
                jo = new JSONObject();
            } else {
                jo = new JSONObject(customStr);
            }

            jo.put(key, data);
            message.setCustomStr(jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only messages sent by this user get a time: the SDK timestamp in seconds is scaled to
     * milliseconds, so 12 gives 12000; received messages and exceptions give 0.
     */
    public long getSendTime() {
        try {
            if (message.isSelf()) {
                return message.timestamp() * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * flag = true lets lint accept OR-ed combinations of these constants.
     */
    @IntDef(flag = true,
            value = {
                    WITHDRAW,
                    LISTENED,
                    EXPIRED_MEDIA,
                    IMPORTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomStatus{}

    /**
     * Each flag is its own bit, so all four fit in the custom int; withdrawn plus imported gives 1
     * | 8 = 9.
     */
    private static final int WITHDRAW = 1;
    private static final int LISTENED = 1 << 1; // 已经监听的，主要用于语音
    private static final int EXPIRED_MEDIA = 1 << 2;
    private static final int IMPORTED = 1 << 3; // 已经导入的媒体数据库了

    public boolean isWithdraw() {
        return containStatus(WITHDRAW);
    }

    public void markWithdraw() {
        markStatus(WITHDRAW, true);
    }

    public boolean isListened() {
        return containStatus(LISTENED);
    }

    public boolean isImported(){
        return containStatus(IMPORTED);
    }

    public void markListened() {
        markStatus(LISTENED, true);
    }

    public boolean isExpiredMedia(){return containStatus(EXPIRED_MEDIA);}

    public void markExpiredMedia(){markStatus(EXPIRED_MEDIA, true);}

    public void markImported(){
        markStatus(IMPORTED, true);
    }

    /**
     * True only when every bit of the argument is set; with status 9, WITHDRAW (1) is true and
     * LISTENED (2) false.
     */
    private boolean containStatus(@CustomStatus int customStatus) {
        int status = message.getCustomInt();
        return (status & customStatus) == customStatus;
    }

    /**
     * Sets or clears only the given bits and writes the whole int back; every caller here passes
     * true, so these methods never clear a flag.
     */
    private void markStatus(@CustomStatus int customStatus, boolean mark) {
        int status = message.getCustomInt();
        int resu;
        if (mark) {
            resu = (status | customStatus);
        } else {
            resu = status & (~customStatus);
        }

        message.setCustomInt(resu);
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public void remove() {
        if (message != null) {
            message.remove();
        }
    }

    /**
     * 发送者为null时返回空串
     */
    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * Any exception, such as a missing conversation, gives "".
     */
    public String getTo(){
        String groupId;
        try {
            TIMConversation con = message.getConversation();
            groupId = con.getPeer();
        }catch (Exception e){
            e.printStackTrace();
            groupId = "";
        }
        return groupId;
    }

    public boolean isLoginUserMessage() {
        return isSelf();
    }

    protected String getWithdrawSummary() {
        return SBApplication.getInstance().getString(R.string.withdraw_receive);
    }

    /**
     * Returns a new object each call with imSDKInfo (type 2, SDK version) and clientInfo (type 2,
     * fixed version); subclasses add msgInfo to it.
     */
    public JSONObject getPublicInfo() {
        JSONObject infoObj = new JSONObject();
        //客户端SDK信息
        try {
            JSONObject sdkInfo = new JSONObject();
            sdkInfo.put("type", 2);
            sdkInfo.put("version", TIMManager.getInstance().getVersion());

            infoObj.put("imSDKInfo", sdkInfo);

            JSONObject clientInfo = new JSONObject();
            clientInfo.put("type", 2);
            clientInfo.put("version", "5.3.8");

            infoObj.put("clientInfo", clientInfo);
        }catch (Exception e){e.printStackTrace();}

        return infoObj;
    }

    /**
     * Only image and video messages whose type is IMAGE or VIDEO and whose body.original.url maps
     * through PathMapDao to an existing local file are saved to ChatMediaCleaner, with message id,
     * time in milliseconds, type, group and local path. A missing key or non-custom element
     * throws, is swallowed, and nothing is recorded.
     */
    public void recordMediaIfNeed(){
        if(this instanceof ImageMessage || this instanceof VideoMessage){
            try{
                TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
                JSONObject infoObj = new JSONObject(new String(customElem.getData()));
                JSONObject msgInfo = infoObj.getJSONObject("msgInfo");
                int type = msgInfo.getInt("type");
                if(type != MessageConstant.MsgType.IMAGE.value() && type != MessageConstant.MsgType.VIDEO.value()){
                    return;
                }

                String url = msgInfo.getJSONObject("body").getJSONObject("original").getString("url");
                String localPath = PathMapDao.getMappedPath(url);
                if(!Utility.existsFile(localPath)){
                    return;
                }

                MessageBean chatMedia = new MessageBean();
                chatMedia.setMsgId(message.getMsgId());
                chatMedia.setTime(message.timestamp() * 1000);
                chatMedia.setMsgTypeCode(type);
                chatMedia.setGroupId(getTo());
                chatMedia.setOriginal(localPath);

                ChatMediaCleaner.saveMedia(chatMedia);
            }catch (Exception e){e.printStackTrace();}
        }
    }
}
