/*
 * Builds and reads the withdraw command: the sending constructor stores a custom element whose
 * JSON holds the shared SDK and client info plus a msgInfo with the CMD_WITHDRAW type and, in
 * body.msgId, the id of the message being withdrawn; getTargetId reads that id back from element
 * 0.
 */
package com.bridarex.chat.util.tx.bean;

import com.quatevex.chat.constant.MessageConstant;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * cmd消息
 */

public class CmdMessage extends Message {

    public CmdMessage(TIMMessage message){
        super(message);
    }

    /**
     * If a put fails, the element is still added, holding only the shared info.
     */
    public CmdMessage(String to, String msgId){
        super(to);
        TIMCustomElem customElem = new TIMCustomElem();
        JSONObject infoObj = getPublicInfo();

        try {
            JSONObject msgInfo = new JSONObject();

            msgInfo.put("type", MessageConstant.MsgType.CMD_WITHDRAW.value());

            JSONObject body = new JSONObject();
            body.put("msgId", msgId);

            msgInfo.put("body", body);
            infoObj.put("msgInfo", msgInfo);
        }catch (Exception e){e.printStackTrace();}
        customElem.setData(infoObj.toString().getBytes());
        message.addElement(customElem);
    }

    @Override
    public String getSummary() {
        return getWithdrawSummary();
    }

    /**
     * Returns "" when element 0 is not a custom element or its JSON lacks msgInfo.body.msgId.
     */
    public String getTargetId(){
        String resu = "";
        try {
            TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
            JSONObject infoObj = new JSONObject(new String(customElem.getData()));
            JSONObject msgInfo = infoObj.getJSONObject("msgInfo");
            resu = msgInfo.getJSONObject("body").getString("msgId");
        }catch (Exception e){e.printStackTrace();}
        return resu;
    }
}
