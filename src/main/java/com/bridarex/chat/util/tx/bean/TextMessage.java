/*
 * Builds and reads chat text messages carried as SDK messages. Both building constructors put a
 * msgInfo object, holding a numeric type and a body, into the public-info JSON from the base
 * class. They store it as bytes in a single custom element and append that element to the message.
 * getSummary reverses this: it reads only the first element and turns either a plain SDK text
 * element or such a custom payload into a one-line preview.
 */
package com.bridarex.chat.util.tx.bean;

import com.bridarex.chat.util.ChatUtils;
import com.quatevex.chat.constant.MessageConstant;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天文字消息
 * 
 */
public class TextMessage extends Message {

	public TextMessage(TIMMessage message) {
		super(message);
	}
	
	/**
	 * Plain text variant: the type is TEXT and the body holds only textContent. If a put throws,
	 * the exception is only printed, and whatever the JSON already holds is still stored.
	 */
	public TextMessage(String conversationId, String txtContent) {
        super(conversationId);
        TIMCustomElem customElem = new TIMCustomElem();

        JSONObject json = getPublicInfo();
        try {
            JSONObject msgInfoJson = new JSONObject();
            msgInfoJson.put("type", MessageConstant.MsgType.TEXT.value());
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("textContent", txtContent);
            msgInfoJson.put("body", bodyJson);
            json.put("msgInfo", msgInfoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        customElem.setData(json.toString().getBytes());
        message.addElement(customElem);
    }

    /**
     * Expression variant: the type is FACE, and the body also carries txt_msgType and the msg_data
     * array as given. getSummary reads back only textContent.
     */
    public TextMessage(String conversationId, String textContent, String txt_msgType, JSONArray msg_data) {
        super(conversationId);
        TIMCustomElem customElem = new TIMCustomElem();

        JSONObject json = getPublicInfo();
        try {
            JSONObject msgInfoJson = new JSONObject();
            msgInfoJson.put("type", MessageConstant.MsgType.FACE.value());
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("textContent", textContent);
            bodyJson.put("txt_msgType", txt_msgType);
            bodyJson.put("msg_data",msg_data);
            msgInfoJson.put("body", bodyJson);
            json.put("msgInfo", msgInfoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        customElem.setData(json.toString().getBytes());
        message.addElement(customElem);
    }

	@Override
	public String getSummary() {
		if (isWithdraw()) {
			return getWithdrawSummary();
		}
		
		StringBuilder sb = new StringBuilder();
		try {
            // Only element 0 is read. A message whose first element is neither Text nor Custom, or
            // whose custom type is neither FACE nor TEXT, gives an empty summary.
            TIMElem e = message.getElement(0);
            switch (e.getType()) {
                case Text:
                    TIMTextElem te = (TIMTextElem) e;
                    sb.append(te.getText());
                    break;
                case Custom:
                    TIMCustomElem ce = (TIMCustomElem) e;
                    // Decoded with the platform default charset, the same one the constructors use
                    // to encode.
                    String customData = new String(ce.getData());
                    JSONObject customJson = new JSONObject(customData);
                    JSONObject msgInfoJson = customJson.getJSONObject("msgInfo");
                    int type = msgInfoJson.getInt("type");
                    if (MessageConstant.MsgType.FACE.value() == type) {
                        String textContent = msgInfoJson.getJSONObject("body").getString("textContent");
                        // Bracketed runs of two or three characters become the placeholder before
                        // unwrapping, so "hi [ab]" becomes "hi [表情]". A longer run such as
                        // "[abcd]" is left as it is.
                        String summary = ChatUtils.unwrapCompactMessage(textContent.replaceAll("\\[.{2,3}\\]", "[表情]"));
                        sb.append(summary);
                    } else if (MessageConstant.MsgType.TEXT.value() == type) {
                        String textContent = msgInfoJson.getJSONObject("body").getString("textContent");
                        sb.append(textContent);
                    }
                    break;
                default:
                    break;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}

}
