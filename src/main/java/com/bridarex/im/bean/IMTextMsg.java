/*
 * Holds the text of a chat text message, built from a TIM text element, from a TIM custom
 * message's msgInfo, or from an HX row. getMsg returns the text, so summaries show it unless the
 * message is recalled. getMsgInfo writes type 3 with the text under body.textContent.
 */
package com.bridarex.im.bean;

import com.bridarex.im.db.HxMsginfo;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMTextMsg extends IMMsg implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public IMTextMsg() {
    }

    /**
     * The text comes straight from the element, and no msgInfo is parsed.
     */
    public IMTextMsg(TIMMessage msg, TIMTextElem elem) {
        super(msg);
        setText(elem.getText());
    }

    public IMTextMsg(TIMMessage msg) {
        super(msg);
        JSONObject msgInfo = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(msg));
        parseMsgInfo(msgInfo);
    }


    /**
     * An HX row: the app's msgInfo when it has one, else the text of Easemob's own txt body.
     */
    public IMTextMsg(HxMsginfo msg) {
        super(msg);
        if (msg.getMsgInfo() != null) {
            parseMsgInfo(msg.getMsgInfo());
        } else if (msg.getMsgBody() != null) {
            setText(msg.getMsgBody().optString("msg"));
        }
    }

    private void parseMsgInfo(JSONObject msgInfo) {
        setText(IMMsgJsonParser.getTextContent(msgInfo));
    }

    @Override
    protected String getMsg() {
        return getText();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("type", 3);
            JSONObject body = new JSONObject();
            // With org.json, putting a null value removes the key, so a null text leaves the body
            // empty.
            body.put("textContent", getText());
            jo.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }

    @Override
    public int getMsgType() {
        return 3;
    }
}
