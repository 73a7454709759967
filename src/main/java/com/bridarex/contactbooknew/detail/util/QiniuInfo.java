/*
 * Holds the rule and upload token parsed from the /app/qiniu response, which CBUploadPicUtil
 * caches and passes to QiniuUpload for each file.
 */
package com.bridarex.contactbooknew.detail.util;

import com.quatevex.ui.uibase.bean.BaseBean;

public class QiniuInfo extends BaseBean {
    //七牛token 相关
    private String qiniurule;//规则
    private String uploadtoken;//上传token

    public String getQiniurule() {
        return qiniurule;
    }

    public String getUploadtoken() {
        return uploadtoken;
    }

    public void setQiniurule(String qiniurule) {
        this.qiniurule = qiniurule;
    }

    public void setUploadtoken(String uploadtoken) {
        this.uploadtoken = uploadtoken;
    }
}
