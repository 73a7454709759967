// Stand-in for the native video library's media probe (com.ralrenia VideoFilter.getVideoInfo): the
// native code writes width, height and rotation into the Integer holders it is handed; Java cannot
// change an Integer, so this stand-in leaves them at the caller's 0 and answers that the video could
// not be read (MediaCompressTask then reports the compress as failed and uploads nothing compressed).
package com.ralrenia;

public class VideoFilter {

    /**
     * Returns -1: no video information was read.
     */
    public int getVideoInfo(String path, int startSec, int endSec, Integer width, Integer height, Integer degree) {
        return -1;
    }
}
