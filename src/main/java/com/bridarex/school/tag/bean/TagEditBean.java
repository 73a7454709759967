/*
 * Holds one group of labels for the edit screen; EditAlbumTagActivity builds a single group from
 * the intent's names and removes deleted labels from it.
 */
package com.bridarex.school.tag.bean;

import com.bridarex.label.bean.BaseLabel;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class TagEditBean extends BaseBean {
    private List<? extends BaseLabel> labels;

    public List<? extends BaseLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<? extends BaseLabel> labels) {
        this.labels = labels;
    }
}
