// Stand-in for DSBridge (wendu.dsbridge): hands the result of an asynchronous native method back to
// the page's JavaScript callback.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    /** Completes with no value. */
    void complete();
}
