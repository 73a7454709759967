/*
 * Immutable value that pairs a permission name with whether it was granted and whether a rationale
 * should be shown.
 */
package com.quatevex.common.permission;

import android.support.annotation.NonNull;

public class Permission {
    /**
     *  申请的权限
     */
    public final String name;

    /**
     *  是否授予了权限
     */
    public final boolean granted;

    /**
     *  是否显示Rationale
     */
    public final boolean shouldShowRationale;

    /**
     * name must not be null, because equals and hashCode call methods on it.
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        // Results are equal only when the name, grant state and rationale flag all match. For
        // example, the same name granted and denied gives two unequal results.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the standard multiplier-31 mix of the same three fields that equals compares, so
        // equal results always hash alike.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
