package com.bridarex.parent.media.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class AVPlayPathBean implements Serializable {

    private List<Avcodec> avcodecList;
    private List<String> domainList;
    private String origin;
    private String originUrl;
    private AVSourceFileBean sourceFile;

    public List<Avcodec> getAvcodecList() {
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

    /** One encoding of the media: its path on the storage, joined to a domain to form a play URL. */
    public static class Avcodec implements Serializable {
        private String ossUri;

        public String getOssUri() {
            return ossUri;
        }

        public void setOssUri(String ossUri) {
            this.ossUri = ossUri;
        }
    }

    public void setAvcodecList(List<Avcodec> avcodecList) {
        this.avcodecList = avcodecList;
    }

    public void setDomainList(List<String> domainList) {
        this.domainList = domainList;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setSourceFile(AVSourceFileBean sourceFile) {
        this.sourceFile = sourceFile;
    }
}
