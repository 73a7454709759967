/*
 * Wraps the rolelist of PermissionItem roles that the permission-manage model returns through its
 * DataCallBack.
 */
package com.bridarex.school.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class RetPermissionList implements KeepClass {
    private List<PermissionItem> rolelist;

    public List<PermissionItem> getRolelist() {
        return rolelist;
    }

    public void setRolelist(List<PermissionItem> rolelist) {
        this.rolelist = rolelist;
    }
}
