/*
 * Serializable id and name pair for one purchased package; the getters return both strings exactly
 * as the setters stored them, with no validation.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A purchased package.
 */
public class PackageInfo implements Serializable {

    private String packageid;
    private String packagename;

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
