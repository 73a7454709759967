/*
 * Carries two label lists from a JSON response, system labels under "systemlabel" and user labels
 * under "userlabel". Either list can be flattened into plain label names for display. Both
 * conversion methods build a new list on each call, so callers can change the returned list
 * without touching the stored labels.
 */
package com.bridarex.label.bean.album;

import com.alibaba.fastjson.annotation.JSONField;
import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

/**
 * Description: 发表说说 返回的标签列表（包括系统标签和用户标签）
 * <p> </>
 *
 */
public class RetLabel implements KeepClass {
    @JSONField(name = "systemlabel")
    private ArrayList<AlbumLabel> systemLabel;
    @JSONField(name = "userlabel")
    private ArrayList<AlbumLabel> userLabel;

    public ArrayList<AlbumLabel> getSystemLabel() {
        return systemLabel;
    }

    public void setSystemLabel(ArrayList<AlbumLabel> systemLabel) {
        this.systemLabel = systemLabel;
    }

    public ArrayList<AlbumLabel> getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(ArrayList<AlbumLabel> userLabel) {
        this.userLabel = userLabel;
    }

    /**
     * 将用户标签转为对应的集合
     * @return
     */
    public ArrayList<String> convertUserLabelToAdatperData(){
        // A null or empty user list yields an empty list, never null. Names keep the order of
        // userLabel, and duplicate names are kept.
        ArrayList<String> mOtherList = new ArrayList<>();
        if (userLabel != null) {
            if (!userLabel.isEmpty()) {
                for (AlbumLabel albumLabel : userLabel) {
                    mOtherList.add(albumLabel.getLabelName());
                }
            }
        }
        return mOtherList;
    }

    /**
     * 将系统标签转为对应的集合
     * @return
     */
    public ArrayList<String> convertSystemLabelToAdatperData(){
        // Follows the same rule as the user conversion: a null or empty systemLabel gives an empty
        // list, and order and duplicates follow systemLabel.
        ArrayList<String> mList = new ArrayList<>();
        if (systemLabel != null) {
            if (!systemLabel.isEmpty()) {
                for (AlbumLabel albumLabel: systemLabel) {
                    mList.add(albumLabel.getLabelName());
                }
            }
        }
        return mList;
    }
}
