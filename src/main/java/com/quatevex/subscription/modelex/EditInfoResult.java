/*
 * Holds the askNum and isSuc strings named in the sample comment, where both are "1"; the values
 * are stored as text and never checked.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class EditInfoResult implements Serializable {

    /**
     * askNum : 1 isSuc : 1
     */
    private String askNum;
    private String isSuc;
    private static final long serialVersionUID = -6815344186880334358L;

    public String getAskNum() {
        return askNum;
    }

    public void setAskNum(String askNum) {
        this.askNum = askNum;
    }

    public String getIsSuc() {
        return isSuc;
    }

    public void setIsSuc(String isSuc) {
        this.isSuc = isSuc;
    }

}
