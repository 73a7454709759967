/*
 * Guide request at level 2, taken by the first handler of level 2 or higher.
 */
package com.bridarex.school.guide;

public class LevelTwoRequest extends GuideRequest {

    @Override
    protected int getLevel() {
        return 2;
    }
}
