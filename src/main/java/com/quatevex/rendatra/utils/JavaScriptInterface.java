/*
 * Declares an empty documented marker annotation, tagged with API level 17.
 */
package com.quatevex.rendatra.utils;

import android.annotation.TargetApi;

import java.lang.annotation.Documented;

@Documented
@TargetApi(17)
@JavaScriptInterface
public @interface JavaScriptInterface {
}
