/*
 * Holds one SchoolInfo. The field is public and also exposed through accessors, so callers may
 * replace it either way.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * 根据地址获取幼儿园信息接口，返回的数据实例
 *
 */
public class SchoolInfoWrapper implements Serializable {

    public SchoolInfo getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(SchoolInfo mSchoolinfo) {
        this.schoolinfo = mSchoolinfo;
    }

    public SchoolInfo schoolinfo;
}
