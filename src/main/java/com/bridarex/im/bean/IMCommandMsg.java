/*
 * Builds a command item from a received TIM message: either a withdraw command naming the
 * withdrawn message, or a system tip with display text. The one-argument constructor classifies
 * the custom JSON in parseMsgInfo; parse and the two-argument constructor build a tip straight
 * from the tips text.
 */
package com.bridarex.im.bean;

import android.text.TextUtils;

import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMCommandMsg extends IMMsg implements Serializable {

    private String text;
    private String withdrawId;

    public String getText() {
        return text;
    }

    public void setText(String txt) {
        this.text = txt;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public IMCommandMsg() {
    }

    public IMCommandMsg(TIMMessage message) {
        super(message);
        JSONObject body = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(message));
        parseMsgInfo(body);
    }

    public static IMCommandMsg parse(TIMMessage message, boolean isTips) {
        // Returns null when the message has no tips text, so an empty tip never becomes an item.
        return TextUtils.isEmpty(IMMessageHelper.getTipsText(message)) ? null : new IMCommandMsg(message, isTips);
    }

    public IMCommandMsg(TIMMessage message, boolean isTips) {
        super(message);
        setCommandType(3);
        setText(IMMessageHelper.getTipsText(message));
    }

    private void parseMsgInfo(JSONObject body) {
        // Body types 12, 13 and 17 become system messages (commandType 3); 12 reads its text with
        // getTip, 13 and 17 with getTips. Every other type, including a missing one that optInt
        // reads as 0, is a withdraw command (commandType 2) whose withdrawId is the body's message
        // id.
        int type = body.optInt("type");
        if (12 == type) {
            setCommandType(3);
            setText(IMMessageHelper.getTip(body));
        } else if (13 == type) {
            setCommandType(3);
            setText(IMMessageHelper.getTips(body));
        } else if (17 == type) {
            setCommandType(3);
            setText(IMMessageHelper.getTips(body));
        } else {
            setCommandType(2);
            setWithdrawId(IMMsgJsonParser.getMsgId(body));
        }
    }

    @Override
    protected String getMsg() {
        return isCmdWithdraw() ? "撤回了一条消息" : getText();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject info = null;
        try {
            info = new JSONObject();
            info.put("type", 6);

            JSONObject body = new JSONObject();
            // Only the withdraw id is written, whatever the command type; a null id makes put drop
            // the key, so body stays empty.
            body.put("msgId", getWithdrawId());

            info.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    @Override
    public int getMsgType() {
        return 6;
    }

}
