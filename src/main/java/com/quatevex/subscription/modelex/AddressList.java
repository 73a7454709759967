/*
 * Wraps one page of AddressInfor entries with the isMore and nextPage strings named in the sample
 * comment; the class only stores these and never interprets them.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressList implements Serializable {

    /**
     * addressList : [] isMore : 0 nextPage : 1
     */
    private ArrayList<AddressInfor> addressList;
    /**
     * Kept as a String such as "0" in the sample, so comparisons must use equals, not ==.
     */
    private String isMore;
    private String nextPage;

    private static final long serialVersionUID = -7529955359048872166L;

    public ArrayList<AddressInfor> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<AddressInfor> addressList) {
        this.addressList = addressList;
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
