package com.bridarex.parent.media.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class TagListBean extends BaseBean {

    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }
}
