/*
 * Location chat message: the sending constructor stores the shared SDK and client info and a
 * msgInfo with the LOCATION type and a body of coordinates, address, zoom level and the two span
 * deltas; the summary is the location string or, once withdrawn, the withdraw text.
 */
package com.bridarex.chat.util.tx.bean;

import com.bridarex.R;
import com.bridarex.utils.Utility;
import com.quatevex.chat.constant.MessageConstant;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * 位置消息
 */

public class LocationMessage extends Message {
    public LocationMessage(TIMMessage message) {
        super(message);
    }

    public LocationMessage(String to, double latitude, double longitude, String address,
                           double zoomLevel, double latitudeDelta, double longitudeDelta){
        super(to);
        TIMCustomElem customElem = new TIMCustomElem();
        JSONObject infoObj = getPublicInfo();

        // JSONObject.put rejects NaN or infinite doubles with a JSONException; it is caught,
        // msgInfo is never attached, and the element carries only the shared info.
        try {
            JSONObject msgInfo = new JSONObject();

            msgInfo.put("type", MessageConstant.MsgType.LOCATION.value());

            JSONObject body = new JSONObject();
            body.put("latitude", latitude);
            body.put("longitude", longitude);
            body.put("address", address);
            body.put("zoomLevel", zoomLevel);
            body.put("latitudeDelta", latitudeDelta);
            body.put("longitudeDelta", longitudeDelta);

            msgInfo.put("body", body);
            infoObj.put("msgInfo", msgInfo);
        }catch (Exception e){e.printStackTrace();}
        customElem.setData(infoObj.toString().getBytes());
        message.addElement(customElem);
    }

    public String getSummary(){
        return isWithdraw() ?
                getWithdrawSummary()
                : Utility.getStringResource(R.string.location);
    }


}
