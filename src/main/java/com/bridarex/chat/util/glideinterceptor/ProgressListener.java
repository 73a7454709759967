package com.bridarex.chat.util.glideinterceptor;

/**
 * Told how far an image download has come (ProgressDataFetcher reports each read).
 */
public interface ProgressListener {

    void progress(long bytesRead, long contentLength, boolean done);
}
