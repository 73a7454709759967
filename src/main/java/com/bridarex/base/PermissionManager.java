/*
 * Keeps a lazily created singleton list of permission codes. isHasPermission seeds codes "1" and
 * "2" when no list exists, and clearUserPermission drops the list so the next check seeds them
 * again.
 */
package com.bridarex.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager permissionManager;
    private List<String> accessPermission;

    public static PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            synchronized (PermissionManager.class) {
                if (permissionManager == null) {
                    permissionManager = new PermissionManager();
                }
            }
        }
        return permissionManager;
    }

    public boolean isHasPermission(String code){
        if(accessPermission==null){
            accessPermission = new ArrayList<>();
            accessPermission.add("1");//1-临时身份权限
            accessPermission.add("2");//2-查看权限
        }
        // Lookup uses equals, so codes must match exactly.
        return accessPermission.contains(code);
    }

    public void clearUserPermission(){
        if(accessPermission!=null){
            accessPermission.clear();
            accessPermission = null;
        }
    }

    public void addPermission(String code){
        if(accessPermission==null){
            // A list created here has no defaults, so later checks will not add "1" and "2".
            accessPermission = new ArrayList<>();
        }
        accessPermission.add(code);
    }

    public void deletPermission(String code){
        if(accessPermission!=null && !TextUtils.isEmpty(code)){
            // Removes only the first matching entry, so a code added twice still passes one check
            // afterwards.
            accessPermission.remove(code);
        }
    }
}
