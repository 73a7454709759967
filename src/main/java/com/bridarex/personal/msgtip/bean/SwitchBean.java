/*
 * A serializable holder for the user's notification switches, so it can be put in a Bundle. Each
 * nested entry pairs a code string with an integer state.
 */
package com.bridarex.personal.msgtip.bean;

import java.io.Serializable;
import java.util.List;

/** The user's notification switches (/config/switch/list/v1.0). */
public class SwitchBean implements Serializable {
    private List<SwitchListBean> switchList;

    public List<SwitchListBean> getSwitchList() {
        return switchList;
    }

    public void setSwitchList(List<SwitchListBean> switchList) {
        this.switchList = switchList;
    }

    /** One notification switch: its code and state (1 on, else off). */
    public static class SwitchListBean implements Serializable {
        private String switchCode;
        /**
         * An unset state stays 0, which counts as off.
         */
        private int state;

        public String getSwitchCode() {
            return switchCode;
        }

        public void setSwitchCode(String switchCode) {
            this.switchCode = switchCode;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }

}
