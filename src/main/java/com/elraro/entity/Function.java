package com.elraro.entity;

import java.io.Serializable;

/**
 * A function module opened for the baby. isexp 1 marks a trial; valid is the expiry date (yyyy-MM-dd).
 */
public class Function implements Serializable {

    protected String mid;
    protected String mname;
    protected int isexp;
    private String valid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public int getIsexp() {
        return isexp;
    }

    public void setIsexp(int isexp) {
        this.isexp = isexp;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public boolean isExp() {
        return isexp == 1;
    }
}
