package com.quatevex.common.async;

/**
 * Work for {@link AsyncDataLoader}: doInBackground runs on a pool thread, then onPostExecute on
 * the main thread, with false when the background work threw. The other names callers give
 * these two steps are called in turn: doInBackground calls loadData, load and onLoad;
 * onPostExecute calls onFinish, onLoadFinish and onComplete.
 */
public abstract class AsyncLoadCallback {

    public void doInBackground() {
        loadData();
        load();
        onLoad();
    }

    public void onPostExecute(boolean success) {
        onFinish(success);
        onLoadFinish(success);
        onComplete(success);
    }

    public void loadData() {
    }

    public void load() {
    }

    public void onLoad() {
    }

    public void onFinish(boolean success) {
    }

    public void onLoadFinish(boolean success) {
    }

    public void onComplete(boolean success) {
    }
}
