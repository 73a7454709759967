/*
 * Keeps one flag that starts false and becomes true once loadFromServer is called; progress
 * callbacks are ignored.
 */
package com.bridarex.chat.util.glideinterceptor;

public class LoadStateListener implements ProgressListener {

    private boolean isLoadFromServer = false;

    @Override
    public void progress(long bytesRead, long contentLength, boolean done) {
    }

    public boolean isLoadFromServer(){
        return isLoadFromServer;
    }

    public void loadFromServer(){
        isLoadFromServer = true;
    }
}
