/*
 * Playback modes with LOOP as default; switchNextMode cycles LOOP to SHUFFLE to SINGLE to LOOP,
 * and null gives LOOP.
 */
package com.bridarex.media.player;

public enum PlayMode {
	SINGLE, LOOP, SHUFFLE;
	public static PlayMode getDefault() {
		return LOOP;
	}

	public static PlayMode switchNextMode(PlayMode currentMode) {

		if (currentMode == null) {
			return getDefault();
		}
		switch (currentMode) {
		case LOOP:
			return SHUFFLE;
		case SHUFFLE:
			return SINGLE;
		case SINGLE:
			return LOOP;
			default:
				return getDefault();
				
		}
	}
}
