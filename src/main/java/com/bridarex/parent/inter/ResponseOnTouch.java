/*
 * Maps a touch action code to an int response.
 */
package com.bridarex.parent.inter;

public interface ResponseOnTouch {
    int onTouchResponse(int action);
}
