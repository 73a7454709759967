/*
 * Turns an ApiRequest into a URL string and a body string.
 */
package android.szy.windvane.connect.api;

public interface IApiAdapter {
    String formatUrl(ApiRequest request);

    String formatBody(ApiRequest request);
}
