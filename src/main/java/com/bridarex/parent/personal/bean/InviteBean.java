/*
 * Carries an invite operation's title, image address and page link as three strings, each behind a
 * plain getter and setter. The class is Serializable, so it can be passed wherever that interface
 * is required, and every field is null until set.
 */
package com.bridarex.parent.personal.bean;

import java.io.Serializable;

public class InviteBean implements Serializable {
    /**
     * operationTitle : #string
     * operationImage : #string：图片url
     * url : #string：H5的链接
     */

    private String operationTitle;
    private String operationImage;
    private String url;

    public String getOperationTitle() {
        return operationTitle;
    }

    public void setOperationTitle(String operationTitle) {
        this.operationTitle = operationTitle;
    }

    public String getOperationImage() {
        return operationImage;
    }

    public void setOperationImage(String operationImage) {
        this.operationImage = operationImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
