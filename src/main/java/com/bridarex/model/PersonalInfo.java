package com.bridarex.model;

import java.io.Serializable;

/**
 * The personal index answer: the user's profile, the baby's level and which items the page shows.
 * The level and display parts are the subscription module's beans; the profile is this package's
 * PersonalBean, whose badge is the community's UserAuthInfo.
 */
public class PersonalInfo implements Serializable {

    private PersonalBean userInfo;
    private ChildInfoBean childInfo;
    private ItemsDisplayBean itemsDisplay;

    public PersonalBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonalBean userInfo) {
        this.userInfo = userInfo;
    }

    public ChildInfoBean getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(ChildInfoBean childInfo) {
        this.childInfo = childInfo;
    }

    public ItemsDisplayBean getItemsDisplay() {
        return itemsDisplay;
    }

    public void setItemsDisplay(ItemsDisplayBean itemsDisplay) {
        this.itemsDisplay = itemsDisplay;
    }

    /** The baby's level, experience and lucky-star details. */
    public static class ChildInfoBean extends com.quatevex.subscription.model.PersonalInfo.ChildInfoBean {
    }

    /** Which items (vip, bean, coupon) the page shows, 1 for shown. */
    public static class ItemsDisplayBean extends com.quatevex.subscription.model.PersonalInfo.ItemsDisplayBean {
    }
}
