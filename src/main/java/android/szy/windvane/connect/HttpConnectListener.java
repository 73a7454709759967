/*
 * Callback base for connections: only onFinish must be overridden, and the other hooks do nothing
 * by default.
 */
package android.szy.windvane.connect;

public abstract class HttpConnectListener<T> {

    public void onStart() {
    }

    public void onProcess(int process) {
    }

    public abstract void onFinish(T response, int errorcode);

    public void onError(int statusCode, String errorMsg) {
    }
}
