/*
 * Holds a shared location: coordinates, an address and the map's zoom and span values. It fills
 * them from TIM custom JSON, from an HX row's msgInfo, or from the Easemob body and zoom info when
 * the row has no msgInfo, and getMsgInfo writes all six values back under type 5 in a nested body.
 */
package com.bridarex.im.bean;

import com.bridarex.im.db.HxMsginfo;
import com.bridarex.im.ChatHintText;
import com.bridarex.im.HXParse;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLocationMsg extends IMMsg implements Serializable {

    private double latitude;
    private double longitude;
    private String address;

    /**
     * These span and zoom values pass through parsing and getMsgInfo unchanged.
     */
    private double latitudeDelta;
    private double longitudeDelta;
    private double zoomLevel;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public double getLatitudeDelta() {
        return latitudeDelta;
    }

    public void setLatitudeDelta(double latitudeDelta) {
        this.latitudeDelta = latitudeDelta;
    }

    public double getLongitudeDelta() {
        return longitudeDelta;
    }

    public void setLongitudeDelta(double longitudeDelta) {
        this.longitudeDelta = longitudeDelta;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public IMLocationMsg() {
    }

    public IMLocationMsg(TIMMessage message) {
        super(message);
        JSONObject body = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(message));
        parseMsgInfo(body);
    }

    /**
     * An HX row: the app's msgInfo when it has one, else Easemob's loc body (lat, lng, addr) and
     * the zoom the row's ext carries.
     */
    public IMLocationMsg(HxMsginfo msg) {
        super(msg);
        // If both msgInfo and the body are null nothing is set, leaving 0.0 coordinates and a null
        // address.
        if (msg.getMsgInfo() != null) {
            parseMsgInfo(msg.getMsgInfo());
        } else if (msg.getMsgBody() != null) {
            // Missing lat or lng fall back to 0; a missing addr becomes an empty string, since
            // optString returns "" rather than null.
            setLatitude(msg.getMsgBody().optDouble("lat", 0));
            setLongitude(msg.getMsgBody().optDouble("lng", 0));
            setAddress(msg.getMsgBody().optString("addr"));
            // All three zoom values come from the row's zoom info through HXParse, independent of
            // the body.
            setZoomLevel(HXParse.parseZoomLevel(msg.getZoomInfo()));
            setLatitudeDelta(HXParse.parseLatitudeDelta(msg.getZoomInfo()));
            setLongitudeDelta(HXParse.parseLongitudeDelta(msg.getZoomInfo()));
        }
    }

    /**
     * Serves both TIM JSON and an HX row's msgInfo, so both sources share one field mapping.
     */
    private void parseMsgInfo(JSONObject body) {
        setLatitude(IMMsgJsonParser.getLatitude(body));
        setLongitude(IMMsgJsonParser.getLongitude(body));
        setAddress(IMMsgJsonParser.getAddress(body));
        setZoomLevel(IMMsgJsonParser.getZoomLevel(body));
        setLatitudeDelta(IMMsgJsonParser.getLatitudeDelta(body));
        setLongitudeDelta(IMMsgJsonParser.getLongitudeDelta(body));
    }

    @Override
    protected String getMsg() {
        return ChatHintText.getLocationHint();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject info = null;
        try {
            info = new JSONObject();
            info.put("type", 5);

            JSONObject body = new JSONObject();
            // put throws JSONException for NaN or infinite doubles, which the catch turns into a
            // null result; a null address makes put drop the address key.
            body.put("latitude", getLatitude());
            body.put("longitude", getLongitude());
            body.put("address", getAddress());
            body.put("latitudeDelta", getLatitudeDelta());
            body.put("longitudeDelta", getLongitudeDelta());
            body.put("zoomLevel", getZoomLevel());

            info.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    @Override
    public int getMsgType() {
        return 5;
    }

}
