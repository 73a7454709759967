package com.bridarex.parent.schoolyard.bean;

import com.bridarex.parent.bean.ModelInfo;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class FunModelBean extends BaseTypeBean {

    private List<ModelInfo> list;
    private int page;

    public List<ModelInfo> getList() {
        return list;
    }

    public void setList(List<ModelInfo> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
