/*
 * An action run through execute, with an onCancel hook that does nothing unless overridden.
 */
package com.quatevex.common.permission;

public abstract class PermissionAction {
    public abstract void execute();

    public void onCancel() {
    }
}
