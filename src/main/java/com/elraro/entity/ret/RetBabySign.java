/*
 * Holds per-date entries in a map keyed by date string, plus a context text, a tip flag and a date
 * field that starts as an empty string rather than null.
 */
package com.elraro.entity.ret;

import java.util.ArrayList;
import java.util.Map;

public class RetBabySign extends RetMessage {

    private Map<String, ArrayList<Object>> mapBabySign;

    private String context;

    private boolean isShowTip;
    
    public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public Map<String, ArrayList<Object>> getMapBabySign() {
        return mapBabySign;
    }

    private String date = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }

    public void setMapBabySign(Map<String, ArrayList<Object>> mapBabySign) {
        this.mapBabySign = mapBabySign;
    }

    /**
     * Plain map lookup: returns the list for an exact key match, or null if that date has no
     * entry; setMapBabySign must have been called first, since the field is used directly.
     */
    public ArrayList<Object> getBabySignByDate(String dateTime) {
        return mapBabySign.get(dateTime);
    }
}
