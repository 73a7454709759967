/*
 * Marker annotation with no members, kept in class files but not at runtime, and tagged with
 * TargetApi JELLY_BEAN_MR1.
 */
package com.rendatra.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public @interface JavaScriptInterface {
}
