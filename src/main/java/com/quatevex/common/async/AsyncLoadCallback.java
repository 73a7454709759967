package com.quatevex.common.async;

/**
 * Work for {@link AsyncDataLoader}: doInBackground runs on a pool thread, then onPostExecute on
 * the main thread, with false when the background work threw.
 */
public abstract class AsyncLoadCallback {

    public void doInBackground() {
    }

    public void onPostExecute(boolean success) {
    }
}
