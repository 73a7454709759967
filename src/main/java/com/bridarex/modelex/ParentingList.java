/*
 * One page of parenting content entries with a more-pages flag and the next page number, both held
 * as strings. The list may be null until set, and the class does not check that the flags agree
 * with it.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

public class ParentingList implements Serializable {


    private static final long serialVersionUID = -4037298802237881866L;

    private String isMore; //是否有更多列表,1:是,0:否
    private String nextPage; //下一页的页码
    private List<ParentingInfo> list;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public List<ParentingInfo> getList() {
        return list;
    }

    public void setList(List<ParentingInfo> list) {
        this.list = list;
    }
}
