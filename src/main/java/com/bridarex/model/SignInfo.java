/*
 * Holds one sign record whose JsonObject info is parsed by typed getters into the class matching
 * signType, caching the first result in mSignInfo. Java serialization carries info as a JSON
 * string after the default fields.
 */
package com.bridarex.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.OptionalDataException;
import java.io.Serializable;

public class SignInfo implements Serializable {

    private static final long serialVersionUID = -1779105827834148815L;
    private String date;//时间
    private String signType;//签到类型
    private JsonObject info;//签到信息
    /**
     * Only these fields go through defaultWriteObject, so the JsonObject info is left out and
     * mSignInfo, declared as Object, is written.
     */
    private static final ObjectStreamField[] serialPersistentFields = {new ObjectStreamField("date", String.class),
            new ObjectStreamField("signType", String.class), new ObjectStreamField("mSignInfo", Object.class)};

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }


    public JsonObject getInfo() {
        return info;
    }

    public void setInfo(JsonObject info) {
        this.info = info;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields; readObject reads it back in the same order.
        out.writeObject(info == null ? null : info.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // If no object follows the default fields this read throws OptionalDataException, and
            // info is left null.
            String json = (String) in.readObject();
            info = json == null ? null : new Gson().fromJson(json, JsonObject.class);
        } catch (OptionalDataException ex) {
            info = null;
        }
    }

    private Object mSignInfo = null;

    public PointInfo getPoint() {
        // signType must be non-null here; a different type returns null without parsing.
        return signType.equals("point") ? getSignObj(PointInfo.class) : null;
    }

    public SigninsInfo getSignins() {
        return signType.equals("signins") ? getSignObj(SigninsInfo.class) : null;
    }

    public PickupsInfo getPickups() {
        return signType.equals("pickups") ? getSignObj(PickupsInfo.class) : null;
    }

    public SignbusInfo getSignbus() {
        return signType.equals("signbus") ? getSignObj(SignbusInfo.class) : null;
    }

    public LeaveInfo getLeaveInfo() {
        return signType.equals("leaves") ? getSignObj(LeaveInfo.class) : null;
    }

    /**
     * 首次调用时按给定类型解析签到信息并缓存结果
     */
    public <T> T getSignObj(Class<T> c) {
        if (mSignInfo == null) {
            // The first result is cached whatever c is, so later calls with another class get the
            // same object; a null info parses to null and is retried on each call.
            mSignInfo = new Gson().fromJson(info, c);
        }
        return (T) mSignInfo;
    }

    public class SignPro<T> {
        private Class<T> clazz;

        public T sign;

        public SignPro(Class<T> c) {
            clazz = c;
        }

        /**
         * Parses info afresh on each call without caching or setting sign; any parse error yields
         * null.
         */
        public T getSign() {
            T t = null;
            try {
                t = new Gson().fromJson(info, clazz);
            } catch (Exception ex) {
            }
            return t;
        }
    }
}
