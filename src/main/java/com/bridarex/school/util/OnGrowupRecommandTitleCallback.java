/*
 * Lets an implementer supply a title string through a single method.
 */
package com.bridarex.school.util;

public interface OnGrowupRecommandTitleCallback {
    String getTitle();
}
