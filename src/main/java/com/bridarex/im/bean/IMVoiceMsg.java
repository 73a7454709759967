/*
 * Holds a voice message: remote URL, duration, listened flag and local file path. Each of the
 * three constructors that take a source runs the base constructor, fills the URL, duration and
 * local path, and sets the listened flag. It then hands itself to VoiceLoadManager.download last,
 * so the loader receives the filled fields. getMsgInfo writes type 7: flat local fields when there
 * is no URL, otherwise a body with voiceurl, voiceDuration and localPath.
 */
package com.bridarex.im.bean;

import com.bridarex.im.db.HxMsginfo;
import android.text.TextUtils;

import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.VoiceLoadManager;
import com.bridarex.im.ChatHintText;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.bridarex.im.config.MsgCustomStatusUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVoiceMsg extends IMMsg implements Serializable {

    private String voiceUrl;
    private int voiceDuration;
    private boolean isListened;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public boolean isListened() {
        return isListened;
    }

    public void setListened(boolean listened) {
        isListened = listened;
    }

    public IMVoiceMsg() {
    }

    public IMVoiceMsg(TIMMessage msg) {
        super(msg);
        JSONObject msgInfo = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(msg));
        parseMsgInfo(msgInfo);
        setListened(MsgCustomStatusUtil.isVoiceListened(msg));
        // This is called last in each constructor, after the URL and local path are set.
        VoiceLoadManager.getInstance().download(IMVoiceMsg.this);
    }

    /**
     * An HX row: the app's msgInfo when it has one, else Easemob's audio body (url, length in
     * seconds); the listened flag is the row's own.
     */
    public IMVoiceMsg(HxMsginfo msg) {
        super(msg);
        if (msg.getMsgInfo() != null) {
            parseMsgInfo(msg.getMsgInfo());
        } else if (msg.getMsgBody() != null) {
            setVoiceUrl(msg.getMsgBody().optString("url"));
            setVoiceDuration(msg.getMsgBody().optInt("length"));
            // The local path is the voice directory for the HX flag and the target joined with the
            // message id. For example, directory "/v/g1/" and id "m7" give "/v/g1/m7". With
            // neither msgInfo nor body, the base constructor's path stays.
            setLocalPath(ImManager.getInstance().getVoiceDir(isHX(), getMsgTo()) + getMsgId());
        }
        setListened(msg.isListened());
        VoiceLoadManager.getInstance().download(IMVoiceMsg.this);
    }

    public IMVoiceMsg(TIMMessage msg, TIMSoundElem elem) {
        super(msg);
        String path = elem.getPath();
        // The element's own path is used when it is non-empty; otherwise the non-HX voice
        // directory is joined with the element's uuid.
        setLocalPath(TextUtils.isEmpty(path) ?
                ImManager.getInstance().getVoiceDir(false, getMsgTo()) + elem.getUuid()
                : path);
        // The cast drops any fractional part of the duration.
        setVoiceDuration((int) elem.getDuration());
        setListened(MsgCustomStatusUtil.isVoiceListened(msg));
        VoiceLoadManager.getInstance().download(IMVoiceMsg.this);
    }

    private void parseMsgInfo(JSONObject msgInfo) {
        setVoiceUrl(IMMsgJsonParser.getVoiceUrl(msgInfo));
        setVoiceDuration(IMMsgJsonParser.getVoiceDuration(msgInfo));
        String bodyLocalPath = null;
        // Only when isSelf() is true is the body's local path tried; otherwise the path is always
        // the voice directory plus the message id.
        if (isSelf()) {
            bodyLocalPath = IMMsgJsonParser.getBodyLocalPath(msgInfo);
        }
        setLocalPath(TextUtils.isEmpty(bodyLocalPath) ?
                ImManager.getInstance().getVoiceDir(isHX(), getMsgTo()) + getMsgId()
                : bodyLocalPath);
    }

    @Override
    protected String getMsg() {
        return ChatHintText.getVoiceHint();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("type", 7);
            // With no URL, the local path and duration go at the top level with no body; note the
            // body key is "voiceurl", all lowercase.
            if (TextUtils.isEmpty(getVoiceUrl())) {
                jo.put("localPath", getLocalPath());
                jo.put("voiceDuration", getVoiceDuration());
            } else {
                JSONObject body = new JSONObject();
                body.put("voiceurl", getVoiceUrl());
                body.put("voiceDuration", getVoiceDuration());
                body.put("localPath", getLocalPath());
                jo.put("body", body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    @Override
    public int getMsgType() {
        return 7;
    }

}
