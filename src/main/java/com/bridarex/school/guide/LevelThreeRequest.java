/*
 * Guide request at level 3, taken by the first handler of level 3 or higher.
 */
package com.bridarex.school.guide;

public class LevelThreeRequest extends GuideRequest {


    @Override
    protected int getLevel() {
        return 3;
    }
}
