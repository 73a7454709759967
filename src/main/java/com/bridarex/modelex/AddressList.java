/*
 * One page of address entries plus paging hints; isMore and nextPage are strings set by whoever
 * fills the page, with nothing checking that they agree with the list contents.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressList  implements Serializable{
    private static final long serialVersionUID = -7529955359048872166L;
    /**
     * Declared as the concrete ArrayList, so the setter accepts only ArrayList and not other List
     * types; null until set.
     */
    private ArrayList<AddressInfor> addressList;
    private String isMore;
    private String nextPage;

    public ArrayList<AddressInfor> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<AddressInfor> addressList) {
        this.addressList = addressList;
    }

    /**
     * Returned as the raw string with no boolean conversion.
     */
    public String getIsMore() { return isMore; }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getNextPage() { return nextPage; }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

}
