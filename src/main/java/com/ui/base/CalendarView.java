package com.ui.base;

import android.content.Context;

import com.bridarex.model.SignInfo;
import com.elraro.entity.BabyPickupInfo;
import com.elraro.entity.BabyPoint;
import com.elraro.entity.BabySignBus;
import com.elraro.entity.BabySignDetails;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The old sign screen's month calendar: the school month grid
 * ({@link com.bridarex.school.ui.views.CalendarView}) fed with the old protocol's day lists. Each
 * entry (BabySignBus, BabySignDetails, BabyPoint, BabyPickupInfo) becomes the grid's SignInfo of
 * the same kind (signbus, signins, point, pickups) with the fields the grid reads.
 */
public class CalendarView extends com.bridarex.school.ui.views.CalendarView {

    public CalendarView(Context context) {
        super(context);
    }

    /**
     * Day lists keyed "yyyy-MM-dd"; entries of other types are skipped. Null clears the month.
     */
    public void setSignDatas(Map<String, ArrayList<Object>> datas) {
        if (datas == null) {
            setDatas(null);
            return;
        }
        Map<String, ArrayList<SignInfo>> signDatas = new HashMap<String, ArrayList<SignInfo>>();
        for (Map.Entry<String, ArrayList<Object>> entry : datas.entrySet()) {
            ArrayList<SignInfo> signInfos = new ArrayList<SignInfo>();
            if (entry.getValue() != null) {
                for (Object obj : entry.getValue()) {
                    SignInfo signInfo = toSignInfo(entry.getKey(), obj);
                    if (signInfo != null) {
                        signInfos.add(signInfo);
                    }
                }
            }
            signDatas.put(entry.getKey(), signInfos);
        }
        setDatas(signDatas);
    }

    private static SignInfo toSignInfo(String date, Object obj) {
        JsonObject info = new JsonObject();
        String signType;
        if (obj instanceof BabySignBus) {
            BabySignBus bus = (BabySignBus) obj;
            signType = "signbus";
            info.addProperty("type", bus.getType());
            info.addProperty("createtime", bus.getCreatetime());
            info.addProperty("tardiness", bus.getTardiness());
        } else if (obj instanceof BabySignDetails) {
            BabySignDetails sign = (BabySignDetails) obj;
            signType = "signins";
            info.addProperty("type", sign.getType());
            info.addProperty("createtime", sign.getCreatetime());
            // The grid reads a bus sign's tardiness as its flag, so a card sign's does the same.
            info.addProperty("flag", sign.getTardiness());
        } else if (obj instanceof BabyPoint) {
            BabyPoint point = (BabyPoint) obj;
            signType = "point";
            info.addProperty("type", point.getType());
            info.addProperty("createtime", point.getCreatetime());
        } else if (obj instanceof BabyPickupInfo) {
            BabyPickupInfo pickup = (BabyPickupInfo) obj;
            signType = "pickups";
            info.addProperty("type", pickup.getType());
            info.addProperty("createtime", pickup.getCreateTime());
            info.addProperty("pickuptime", pickup.getPickuptime());
        } else {
            return null;
        }
        SignInfo signInfo = new SignInfo();
        signInfo.setDate(date);
        signInfo.setSignType(signType);
        signInfo.setInfo(info);
        return signInfo;
    }
}
