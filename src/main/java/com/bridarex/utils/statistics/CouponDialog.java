package com.bridarex.utils.statistics;

import java.io.Serializable;

/**
 * Click record of the coupon dialog: which button was used ("2" use now, "3" view or close).
 */
public class CouponDialog implements Serializable {

    private String zt_id = "coupon_dialog";
    private Data data;

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String action;
        /** Where the dialog was clicked; StatisticsPro sends nothing without it. */
        private String click_pos;

        public String getClick_pos() {
            return click_pos;
        }

        public void setClick_pos(String click_pos) {
            this.click_pos = click_pos;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    /** The dialog of the old base screen names the action its click type. */
    public static class ClickData extends Data {
        public void setClickType(String clickType) {
            setAction(clickType);
        }
    }

    public static class CouponData extends Data {
    }
}
