package com.bridarex.school.bean;

/**
 * Posted (EventBus) after the users of a permission role were saved; the role list reloads.
 */
public class PermissionUpdateEvent {
}
