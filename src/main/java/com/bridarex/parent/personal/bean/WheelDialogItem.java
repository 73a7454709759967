package com.bridarex.parent.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the wheel pickers: the id sent and the name shown, with the items of the next wheel.
 */
public class WheelDialogItem implements Serializable {

    private String itemId;
    private String itemName;
    private List<WheelDialogItem> childList;

    public WheelDialogItem() {
    }

    public WheelDialogItem(String itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<WheelDialogItem> getChildList() {
        return childList;
    }

    public void setChildList(List<WheelDialogItem> childList) {
        this.childList = childList;
    }
}
