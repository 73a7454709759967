/*
 * Image chat message with two sending forms: one stores only a msgInfo with the image type, local
 * path and compress flag, the other wraps a ready msgInfo together with the shared SDK and client
 * info; the summary is the picture string unless the message is marked withdrawn.
 */
package com.bridarex.chat.util.tx.bean;

import com.bridarex.R;
import com.bridarex.utils.Utility;
import com.quatevex.chat.constant.MessageConstant;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * 图片消息
 */

public class ImageMessage extends Message {
    public ImageMessage(TIMMessage message) {
        super(message);
    }

    /**
     * This payload has no imSDKInfo or clientInfo and its msgInfo has no body, so
     * recordMediaIfNeed finds no original url in it and records nothing.
     */
    public ImageMessage(String to, String localPath, boolean isCompress) {
        super(to);

        TIMCustomElem customElem = new TIMCustomElem();
        try {
            JSONObject msgInfo = new JSONObject();
            msgInfo.put("type", MessageConstant.MsgType.IMAGE.value());
            msgInfo.put("localPath", localPath);
            msgInfo.put("compress", isCompress);

            JSONObject info = new JSONObject();
            info.put("msgInfo", msgInfo);
            // If a put fails, setData is skipped and an element with no data is added.
            customElem.setData(info.toString().getBytes());
        }catch (Exception e){e.printStackTrace();}
        message.addElement(customElem);
    }

    /**
     * msgInfo is stored as given; recordMediaIfNeed later reads its type and body.original.url.
     */
    public ImageMessage(String to, JSONObject msgInfo){
        super(to);

        TIMCustomElem customElem = new TIMCustomElem();
        try{
            JSONObject infoObj = getPublicInfo();
            infoObj.put("msgInfo", msgInfo);

            customElem.setData(infoObj.toString().getBytes());
        }catch (Exception e){e.printStackTrace();}
        message.addElement(customElem);
    }

    public String getSummary(){
        return isWithdraw() ?
                getWithdrawSummary()
                : Utility.getStringResource(R.string.picture);
    }
}
