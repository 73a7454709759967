/*
 * Wraps one SchoolInfo under the schoolinfo key; the field is public as well as having accessors,
 * so callers may read or replace it either way.
 */
package com.bridarex.model;

import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class SchoolInfoWrapper implements KeepClass,Serializable{
    public SchoolInfo schoolinfo;

    public SchoolInfo getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(SchoolInfo schoolinfo) {
        this.schoolinfo = schoolinfo;
    }
}
