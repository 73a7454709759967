/*
 * One page of notice results carrying a page total, the current index and a MsgInfo list, matching
 * SchoolMsg field for field.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.MsgInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取指定幼儿园的家长公告列表接口，返回的数据实例
 *
 */
public class SchoolNotic implements Serializable {

    private static final long serialVersionUID = 7095889935378585465L;
    /**
     * 总页数
     */
    private int pages;
    /**
     * 当前第几页
     */
    private int selindex;
    /**
     * 最新1页的公告列表集合
     */
    private List<MsgInfo> msginfolist;

    public int getPages() {
        return pages;
    }

    public void setPages(int mPages) {
        this.pages = mPages;
    }

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int mSelindex) {
        this.selindex = mSelindex;
    }

    public List<MsgInfo> getMsginfolist() {
        // Creates and keeps an empty ArrayList on first access when none was set. The getter
        // therefore never returns null, and later additions to that list persist here.
        if (msginfolist==null) {
            msginfolist = new ArrayList<MsgInfo>();
        }
        return msginfolist;
    }

    public void setMsginfolist(List<MsgInfo> mMsginfolist) {
        this.msginfolist = mMsginfolist;
    }
    
}
