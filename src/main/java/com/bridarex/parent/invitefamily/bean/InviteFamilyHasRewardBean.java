package com.bridarex.parent.invitefamily.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /appOpenServer/invite/getAlertInfo: the reward alert of inviting family, with its gifts
 * (there is a reward when the gift list is not empty).
 */
public class InviteFamilyHasRewardBean implements KeepClass, Serializable {

    private AlertInfoBean alertInfo;

    public AlertInfoBean getAlertInfo() {
        return alertInfo;
    }

    public void setAlertInfo(AlertInfoBean alertInfo) {
        this.alertInfo = alertInfo;
    }

    public static class AlertInfoBean implements KeepClass, Serializable {

        private List<GiftListBean> giftList;

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
        }

        /**
         * One gift: its name and icon.
         */
        public static class GiftListBean implements KeepClass, Serializable {

            private String name;
            private String icon;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
