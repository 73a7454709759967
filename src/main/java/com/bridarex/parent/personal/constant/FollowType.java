/*
 * Holds the int codes for following and unfollowing a user, on an annotation kept only in source
 * and allowed on methods, fields and parameters.
 */
package com.bridarex.parent.personal.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 关注/取消关注
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface FollowType {
    int FOLLOW_USER = 295;
    int UN_FOLLOW_USER = 296;
}
