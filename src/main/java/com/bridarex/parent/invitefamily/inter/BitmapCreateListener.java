/*
 * Callback with a single no-argument method; CourseRewardDialog declares that it implements it.
 */
package com.bridarex.parent.invitefamily.inter;

public interface BitmapCreateListener {

    void complete();
}
