/*
 * Serializable result of a profile edit carrying two string flags.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class EditInfoResult implements Serializable
{
    /**
     * Fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -6815344186880334358L;

    private String askNum;//1代表一次都没回答
    private String isSuc;//1代表编辑资料成功

    public String getAskNum()
    {
        return askNum;
    }

    public void setAskNum(String askNum)
    {
        this.askNum = askNum;
    }

    public String getIsSuc() {
        return isSuc;
    }

    public void setIsSuc(String isSuc) {
        this.isSuc = isSuc;
    }
}
