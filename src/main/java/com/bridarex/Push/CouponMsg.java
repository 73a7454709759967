/*
 * Push payload for coupons that broadcasts itself: sendMessage bundles the object under the key
 * "data" and hands it to MessageUtil.sendMessage4 with the tag "update_coupon_tab". MessageText
 * carries the code, child id, coupon number and an isopen flag kept as a string. getBabyId reads
 * childid and getBabyUid is fixed at null.
 */
package com.bridarex.Push;

import android.os.Bundle;

import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.io.Serializable;

public class CouponMsg implements IMessage, Serializable {
    /**
     * A fixed stream version, so serialized instances stay compatible across compatible class
     * changes.
     */
    private static final long serialVersionUID = 7958628218719039135L;
    private String message;
    private MessageText msgtext;

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMsgCode() {
        // msgtext must be non-null; unlike the guarded payloads, there is no "" fallback.
        return msgtext.getMsgcode();
    }

    public MessageText getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(MessageText msgtext) {
        this.msgtext = msgtext;
    }

    @Override
    public String getBabyUid() {
        return null;
    }

    @Override
    public void sendMessage() {
        Bundle data = new Bundle();
        // Stored as a Serializable, so the nested MessageText must remain Serializable too.
        data.putSerializable("data", this);
        MessageUtil.sendMessage4(new HandlerMessage("update_coupon_tab", null, data));
    }

    @Override
    public String getBabyId() {
        return msgtext.getChildid();
    }

    public static class MessageText implements Serializable {
        /**
         * isopen is stored as a String, so no boolean conversion happens here.
         */
        private String msgcode, childid, couponno, isopen;

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getCouponno() {
            return couponno;
        }

        public void setCouponno(String couponno) {
            this.couponno = couponno;
        }

        public String getMsgcode() {
            return msgcode;
        }

        public void setMsgcode(String msgcode) {
            this.msgcode = msgcode;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

    }
}
