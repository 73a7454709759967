/*
 * Data holder for the bottom bar of a live room: a guide switch, invite-button text, guide info
 * and a nested set of pay-button labels. The nested class uses SerializedName so that the JSON
 * keys "0" to "2", which are not valid Java names, land in the fields _0 to _2.
 */
package com.bridarex.video.bean;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

public class LiveBottomPayBtn implements KeepClass {

    /**
     * guideSwitch : 0,1,2  0表示没有导购按钮，1表示导购进系统锚点，2表示导购跳转外链
     * inviteButton : 邀请好友
     * payButton : {"0":"等候入学礼包","1":"领取礼包","2":"领取礼包"}
     */

    private String guideSwitch;
    private String inviteButton;
    private String guideInfo;
    private PayButtonBean payButton;

    /**
     * Kept as a string, so the states listed above arrive as "0", "1" or "2". It is null when the
     * key is absent from the JSON.
     */
    public String getGuideSwitch() {
        return guideSwitch;
    }

    public void setGuideSwitch(String guideSwitch) {
        this.guideSwitch = guideSwitch;
    }

    public String getInviteButton() {
        return inviteButton;
    }

    public void setInviteButton(String inviteButton) {
        this.inviteButton = inviteButton;
    }

    public String getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(String guideInfo) {
        this.guideInfo = guideInfo;
    }

    public PayButtonBean getPayButton() {
        return payButton;
    }

    public void setPayButton(PayButtonBean payButton) {
        this.payButton = payButton;
    }

    /**
     * Holds one label per numeric key. Any key missing from the JSON leaves its field null.
     */
    public static class PayButtonBean implements KeepClass{
        /**
         * 0 : 等候入学礼包
         * 1 : 领取礼包
         * 2 : 领取礼包
         */

        @SerializedName("0")
        private String _0;
        @SerializedName("1")
        private String _1;
        @SerializedName("2")
        private String _2;

        public String get_0() {
            return _0;
        }

        public void set_0(String _0) {
            this._0 = _0;
        }

        public String get_1() {
            return _1;
        }

        public void set_1(String _1) {
            this._1 = _1;
        }

        public String get_2() {
            return _2;
        }

        public void set_2(String _2) {
            this._2 = _2;
        }
    }
}
