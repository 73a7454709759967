package com.bridarex.label.bean.album;

import com.bridarex.label.bean.BaseLabel;

/**
 * An album tag: a name with its id and kind (3 = the user's own tag).
 */
public class AlbumLabel extends BaseLabel {

    private String labelId;
    private int labelType;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
    public AlbumLabel() {
    }
    public AlbumLabel(String labelName) {
        super(labelName);
    }
}
