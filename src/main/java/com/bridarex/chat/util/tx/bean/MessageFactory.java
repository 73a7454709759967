/*
 * Turns SDK messages into the wrapper subclasses by looking at element 0. Custom elements are
 * parsed as JSON and dispatched on msgInfo.type; sound elements become VoiceMessage; group tips,
 * group system messages and custom messages whose type matches no case become SystemMessage. Other
 * element types, and any exception, give null, and the list form drops those nulls.
 */
package com.bridarex.chat.util.tx.bean;

import com.quatevex.chat.constant.MessageConstant;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息工厂
 */

public class MessageFactory {
    public static Message getMessage(TIMMessage message){
        try {
            TIMElem elem = message.getElement(0);
            switch (elem.getType()){
                case Custom:
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    JSONObject infoObj = new JSONObject(new String(customElem.getData()));
                    JSONObject msgInfo = infoObj.getJSONObject("msgInfo");
                    int msgType = msgInfo.getInt("type");

                    // TEXT and FACE both map to TextMessage; a type outside these cases breaks out
                    // to SystemMessage. If parseMsgType returns null, the switch throws and the
                    // catch returns null.
                    switch (MessageConstant.MsgType.parseMsgType(msgType)){
                        case TEXT: case FACE:
                            return new TextMessage(message);
                        case IMAGE:
                            return new ImageMessage(message);
                        case VIDEO:
                            return new VideoMessage(message);
                        case LOCATION:
                            return new LocationMessage(message);
                        case CMD_WITHDRAW:
                            return new CmdMessage(message);
                    }
                    break;
                case GroupTips: case GroupSystem:
                    break;
                case Sound:
                    return new VoiceMessage(message);
                default:
                    return null;
            }
            // 群提示、群系统消息及未识别的自定义消息按系统消息处理
            return new SystemMessage(message);
        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    /**
     * A null list gives an empty list; order is kept and messages that convert to null are left
     * out.
     */
    public static ArrayList<Message> getMessage(List<TIMMessage> messages){
        ArrayList<Message> resu = new ArrayList<>();
        if(messages != null){
            for(TIMMessage message : messages){
                Message newMsg = getMessage(message);
                if(newMsg != null){
                    resu.add(newMsg);
                }
            }
        }

        return resu;
    }
}
