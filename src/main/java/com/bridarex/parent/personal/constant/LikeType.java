/*
 * Holds the int codes for liking and unliking an author, on an annotation kept only in source and
 * allowed on methods, fields and parameters.
 */
package com.bridarex.parent.personal.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface LikeType {
    int LIKE_AUTHOR = 4097;//点赞
    int UN_LIKE_AUTHOR = 4099;//取消点赞
}
