/*
 * Guide request at level 1, taken by the first handler of level 1 or higher.
 */
package com.bridarex.school.guide;

public class LevelOneRequest extends GuideRequest {



    @Override
    protected int getLevel() {
        return 1;
    }
}
