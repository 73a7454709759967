package com.bridarex.parent.media.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class AVPlayPathBean implements Serializable {

    private List<String> avcodecList;
    private List<String> domainList;
    private String origin;
    private String originUrl;
    private AVSourceFileBean sourceFile;

    public List<String> getAvcodecList() {
        return avcodecList;
    }

    public List<String> getDomainList() {
        return domainList;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public AVSourceFileBean getSourceFile() {
        return sourceFile;
    }
}
