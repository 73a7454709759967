/*
 * Handler at level 4, so it accepts requests of level 4 or lower.
 */
package com.bridarex.school.guide;

public class LevelFourHandler extends AbstractGuideHandler{

    @Override
    protected int getLevel() {
        return 4;
    }

    @Override
    protected void doHandle(GuideRequest request) {

    }

}
