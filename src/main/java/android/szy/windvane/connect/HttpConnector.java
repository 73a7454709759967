/*
 * syncConnect(HttpRequest) opens the connection and applies the request's timeouts, redirect flag
 * and headers. It writes a POST body when one is present, then reads the status, the first value
 * of each header and the body into an HttpResponse. It blocks the calling thread until the body is
 * fully read. The listener variant wraps it and turns the result into callbacks.
 */
package android.szy.windvane.connect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs an HttpRequest on the calling thread with HttpURLConnection. A request that cannot be sent
 * answers code 0 with the exception's message.
 */
public class HttpConnector {

    public HttpResponse syncConnect(String url) {
        return syncConnect(new HttpRequest(url));
    }

    public HttpResponse syncConnect(HttpRequest request) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            conn.setInstanceFollowRedirects(request.isRedirect());
            // Headers with a null name or value are skipped, not sent.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A non-null postData alone switches the method to POST. An empty array still sends a
            // POST, with an empty body.
            if (request.getPostData() != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.getPostData());
                out.close();
            }
            int code = conn.getResponseCode();
            response.setHttpCode(code);
            Map<String, String> headers = new HashMap<>();
            // HttpURLConnection lists the status line under a null key, which is skipped. A header
            // sent twice, such as two Set-Cookie lines, keeps only its first value.
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.setHeaders(headers);
            // For statuses of 400 and up the body is on the error stream, since getInputStream
            // would throw. getErrorStream may return null, and then data stays null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                response.setData(buffer.toByteArray());
            }
            // Any non-2xx status gets the server's reason text, e.g. 404 gives "Not Found". A 304
            // also counts as a failure here.
            if (!response.isSuccess()) {
                response.setErrorMsg(conn.getResponseMessage());
            }
        } catch (Exception e) {
            // Code 0 marks a request that failed before any status arrived, e.g. a timeout. A
            // message-less exception gives the text "null".
            response.setHttpCode(0);
            response.setErrorMsg(String.valueOf(e.getMessage()));
        } finally {
            // The connection is released on every path, including failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /** Runs the request and reports to listener: onStart, then onFinish (code 0 on success) or onError. */
    public void syncConnect(HttpRequest request, HttpConnectListener<HttpResponse> listener) {
        if (listener != null) {
            listener.onStart();
        }
        HttpResponse response = syncConnect(request);
        if (listener == null) {
            return;
        }
        if (response.isSuccess()) {
            // Success reports 0 as its code, not the HTTP status, which stays on
            // response.getHttpCode. onError gets the HTTP status, or 0 when sending failed.
            listener.onFinish(response, 0);
        } else {
            listener.onError(response.getHttpCode(), response.getErrorMsg());
        }
    }
}
