/*
 * Location chat message with coordinates, an address and optional zoom data. parse copies the
 * coordinates and address from an EMLocationMessageBody. It then reads zoomLevel, latitudeDelta
 * and longitudeDelta from a zoomInfo JSON attribute and finally calls parseBase.
 */
package com.bridarex.chat.util.model.message;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.Serializable;

import org.json.JSONObject;

public class IMLocationMessage extends IMBaseMessage implements Serializable {
	private double mLatitude;
	private double mLongitude;
	private String mAddress;
	private double mZoomLevel;
	/**
	 * Filled from the latitudeDelta key of zoomInfo, while mZoomLongitude gets longitudeDelta.
	 */
	private double mZoomLatgitude;
	private double mZoomLongitude;

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		this.mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		this.mLongitude = longitude;
	}
	
	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	public double getZoomLevel() {
		return mZoomLevel;
	}

	public void setZoomLevel(double mZoomLevel) {
		this.mZoomLevel = mZoomLevel;
	}


	public double getZoomLatgitude() {
		return mZoomLatgitude;
	}

	public void setZoomLatgitude(double mZoomLatgitude) {
		this.mZoomLatgitude = mZoomLatgitude;
	}

	public double getZoomLongitude() {
		return mZoomLongitude;
	}

	public void setZoomLongitude(double mZoomLongitude) {
		this.mZoomLongitude = mZoomLongitude;
	}


	/**
	 * 转成 IMLocationMessage
	 * @param msg EMMessage
	 * @return IMLocationMessage
     */
	public static IMLocationMessage parse(EMMessage msg) {
		IMLocationMessage lm = new IMLocationMessage();
		EMLocationMessageBody body = (EMLocationMessageBody) msg.getBody();
		lm.setLatitude(body.getLatitude());
		lm.setLongitude(body.getLongitude());
		lm.setAddress(body.getAddress());
		// Any exception here is swallowed. Zoom fields not yet set stay 0, and those set before
		// the failure keep their values.
		try {
			JSONObject info = msg.getJSONObjectAttribute("zoomInfo");
			if(info!=null){
				lm.setZoomLevel(info.getDouble("zoomLevel"));
				lm.setZoomLatgitude(info.getDouble("latitudeDelta"));
				lm.setZoomLongitude(info.getDouble("longitudeDelta"));
			}
		} catch (Exception e) {
		}
		// Runs whether or not the zoom data could be read, so the shared fields are always filled.
		lm.parseBase(msg);
		return lm;
	}

}
