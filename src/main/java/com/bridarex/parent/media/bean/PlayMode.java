/*
 * Lists the two play modes and toggles between them, with LOOP as the default.
 */
package com.bridarex.parent.media.bean;

public enum PlayMode {
    SINGLE,
    LOOP;

    public static PlayMode getDefault() {
        return LOOP;
    }

    /**
     * Flips LOOP to SINGLE and SINGLE to LOOP, and a null mode gives LOOP.
     */
    public static PlayMode switchNextMode(PlayMode currentMode) {
        if (currentMode == null) {
            return getDefault();
        }

        switch (currentMode) {
            case LOOP:
                return SINGLE;
            case SINGLE:
                return LOOP;
            default:
                return getDefault();
        }
    }

}
