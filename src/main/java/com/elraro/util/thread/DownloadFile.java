package com.elraro.util.thread;

/**
 * The old name of the download thread: a URL is saved to a file on its own thread and the listener
 * hears progress, success or failure. The work is done by the newer DownloadFile; this class adds
 * the cancel forms that the old screens call.
 */
public class DownloadFile extends com.bridarex.utils.thread.DownloadFile {

    public DownloadFile(String url, DownloadListener listener, String filePath) {
        super(url, listener, filePath);
    }

    public void cancel(boolean cancelled) {
        setCancelled(cancelled);
    }

    public void setCanceled(boolean cancelled) {
        setCancelled(cancelled);
    }

    public boolean isCanceled() {
        return isCancelled();
    }
}
