/*
 * Wraps group tips and other messages with no specific kind, and summarizes them as a fixed tip:
 * one text for joins, one for kicks and quits, and a default group-update text.
 */
package com.bridarex.chat.util.tx.bean;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;

/**
 * 系统消息
 */

public class SystemMessage extends Message {

    public SystemMessage(TIMMessage message) {
        super(message);
    }


    /**
     * Only a GroupTips element changes the text; other element types, other tips types and
     * exceptions keep the default.
     */
    public String getTips(){
        String tips = "群组信息有更新";

        try {
            TIMElem elem = message.getElement(0);

            if(elem.getType() == TIMElemType.GroupTips){
                TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) elem;
                switch (tipsElem.getTipsType()){
                    case Join:
                        tips = "有新成员加入聊天群";
                        break;
                    case Kick: case Quit:
                        tips = "有成员离开聊天群";
                        break;
                }
            }

        }catch (Exception e){e.printStackTrace();}

        return tips;
    }

    public String getSummary() {
        return getTips();
    }
}
