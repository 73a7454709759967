/*
 * Wraps a list of ParentingInfo entries with nextPage and isMore strings, all stored as given; the
 * list stays null until set.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

public class ParentingList implements Serializable {

    private String nextPage;
    private String isMore;
    /**
     * The getter returns this same list object, so changes made through it alter this instance.
     */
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


    private static final long serialVersionUID = -4037298802237881866L;
}
