package com.bridarex.im.upload.bean;

import java.util.List;

/**
 * 文件登记（TokenService.batchCreateFileId）的结果：上传凭证、业务代码、存储账号、有效天数和每个文件的登记信息
 */
public class QiNiuDocumentBean {

    private String token;
    private String bizCode;
    private String accountId;
    private String accountType;
    private int deadline;
    private List<FileInfo> fileIdList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public List<FileInfo> getFileIdList() {
        return fileIdList;
    }

    public void setFileIdList(List<FileInfo> fileIdList) {
        this.fileIdList = fileIdList;
    }

    /**
     * 一个文件的登记结果：exist 为 true 时服务端已有同样的文件（originalFileId/originalUrl），可直接复制
     */
    public static class FileInfo {

        private String fileId;
        private String fileKey;
        private String url;
        private boolean exist;
        private String originalFileId;
        private String originalUrl;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public String getOriginalFileId() {
            return originalFileId;
        }

        public void setOriginalFileId(String originalFileId) {
            this.originalFileId = originalFileId;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }
    }

}
