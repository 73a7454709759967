/*
 * Handler at level 3; as the chain head in GuideManager2, it forwards level 4 requests onward.
 */
package com.bridarex.school.guide;

public class LevelThreeHandler extends AbstractGuideHandler{

    @Override
    protected int getLevel() {
        return 3;
    }

    @Override
    protected void doHandle(GuideRequest request) {

    }
}
