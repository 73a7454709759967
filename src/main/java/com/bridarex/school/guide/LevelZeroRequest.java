/*
 * Guide request at level 0, so the first handler in a chain with a non-negative level takes it.
 */
package com.bridarex.school.guide;

/**
 * 数字越小，层级越低
 */

public class LevelZeroRequest extends GuideRequest {

    @Override
    protected int getLevel() {
        return 0;
    }
}
