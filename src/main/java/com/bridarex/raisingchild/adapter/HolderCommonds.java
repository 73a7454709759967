/*
 * Shared string keys naming click actions on list items; as interface fields they are implicitly
 * public static final constants.
 */
package com.bridarex.raisingchild.adapter;

public interface HolderCommonds {
    public String CLICK_ATTENTION = "clickAttention";
    public String CLICK_MORE = "clickMoreAction";
    public String CLICK_USER = "clickItemUser";
    public String CLICK_BATCH = "clickBatch";
    public String CLICK_ZAN = "clickZan";
    public String CLICK_SHARE = "clickShare";
    public String CLICK_ITEMDATA = "clickItemData";
    public String CLICK_TOPIC = "clickTopic";
}
