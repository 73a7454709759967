/*
 * Holds one page of goods entries with a more-pages flag and a next-page marker, both kept as
 * strings with no parsing. With no declared version id, Java serialization derives one from the
 * class members, so editing them changes it.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

public class OrderListInfo implements Serializable {

    private List<GoodsInfo> orderList;

    private String isMore;
    private String nextPage;

    public List<GoodsInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<GoodsInfo> orderList) {
        this.orderList = orderList;
    }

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
}
