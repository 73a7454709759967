// Stand-in for the app's server (no registry serves it, and it can't be had here): a plain local server on
// 127.0.0.1 that answers whatever the app asks, not a rebuilt server. Every request gets the app's success
// envelope with an empty body; a body handed to it (answer, or the files of an answers folder) takes the empty
// one's place, a whole answer (answers, or an answers folder's .json file) the envelope's, and an answers folder's
// file of another media type (an image) is served as it is. Sign-in answers are made from what was typed: the parent
// login chain, the older app's login (/user/login, reqcode 1000) and the start-up chain's user (/userinfo/init).
// It is also the photo storage that the app uploads to: upload tokens, the region query, and uploads kept and served.
// It keeps each request and prints one line for each. It speaks plain http (as the app's host, or as the app's
// proxy), tunnels https (CONNECT) and takes https directly, with certificates of its own (AppServerCertificates).
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        /** The query string, "" when none. */
        public final String query;
        /** The reqcode of the older protocol (form field, JSON field or query parameter), null when none. */
        public final String reqcode;
        /** The body as sent (a form's fields still encoded). */
        public final String body;
        /** The body's bytes, as sent. */
        final byte[] content;
        /** The fields of a form body, decoded; empty for other bodies. */
        public final Map<String, String> form;
        public final Map<String, String> headers;

        Request(String method, String host, String path, String query, byte[] content, Map<String, String> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.content = content;
            this.body = new String(content, StandardCharsets.UTF_8);
            this.headers = headers;
            this.form = formFields(body);
            String code = form.get("reqcode");
            if (code == null) {
                code = formFields(query).get("reqcode");
            }
            if (code == null && body.startsWith("{")) {
                try {
                    code = JSON.parseObject(body).getString("reqcode");
                } catch (Exception e) {
                    // not JSON after all: no reqcode
                }
            }
            this.reqcode = code;
        }

        /** The JSON the request carries: a form's "body" field, else the body itself; null when neither is JSON. */
        public JSONObject json() {
            String text = form.containsKey("body") ? form.get("body") : body;
            try {
                return JSON.parseObject(text);
            } catch (Exception e) {
                return null;
            }
        }

        /** The session the request carries in its JSESSIONID cookie, null when none. */
        public String session() {
            String cookie = headers.get("cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        /**
         * The parts of a multipart form body, in order: each part's Content-Disposition parameters (name="file";
         * filename="...") -> its content, byte for byte (ISO-8859-1); empty for other bodies.
         */
        Map<String, String> parts() {
            Map<String, String> parts = new LinkedHashMap<>();
            String type = String.valueOf(headers.get("content-type"));
            if (!type.startsWith("multipart/") || !type.contains("boundary=")) {
                return parts;
            }
            String text = new String(content, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
                Matcher disposition = Pattern.compile("Content-Disposition: form-data; ([^\\r\\n]*)").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (disposition.find() && start >= 0 && part.endsWith("\r\n")) {
                    parts.put(disposition.group(1), part.substring(start + 4, part.length() - 2));
                }
            }
            return parts;
        }

        @Override
        public String toString() {
            String shown = form.containsKey("body") ? form.get("body") : body;
            if (String.valueOf(headers.get("content-type")).startsWith("multipart/")) { // its parts, not a file's bytes
                shown = "form-data";
                for (String part : parts().keySet()) {
                    shown += " " + new String(part.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
            shown = shown.replaceAll("[\\r\\n]+", " ");
            if (shown.length() > 600) {
                shown = shown.substring(0, 600) + "...";
            }
            return method + " " + host + path + (reqcode != null ? " reqcode " + reqcode : "")
                    + (query.isEmpty() ? "" : " ?" + query) + (shown.isEmpty() ? "" : " " + shown);
        }
    }

    private final ServerSocket serverSocket;
    private final ServerSocket tlsSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** Whole answers handed in, by path, "path#reqcode" or "path?query". */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Files served as they are, by path: their bytes, and their media types. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    /** Sessions this server gave at sign-in -> the user id given with them. */
    private final Map<String, String> signedIn = new ConcurrentHashMap<>();
    /** Codes that the account check gave -> the account they were made from. */
    private final Map<String, String> checkedAccounts = new ConcurrentHashMap<>();
    /** Every request, in the order they came. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Opens the server on two free ports of 127.0.0.1, one for http, one for https; start() makes it answer. */
    public AppServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        tlsSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public AppServer start() {
        accept(serverSocket, false);
        accept(tlsSocket, true);
        return this;
    }

    private void accept(final ServerSocket listening, final boolean tls) {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket socket = listening.accept();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket, tls);
                            }
                        });
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "app-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The http port, which is also the proxy's. */
    public int port() {
        return serverSocket.getLocalPort();
    }

    /** host:port of the server's http side, as a proxy setting takes it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** host:port of the server's https side, as a domain takes it. */
    public String tlsAddress() {
        return "127.0.0.1:" + tlsSocket.getLocalPort();
    }

    /** The server's own http address. */
    public String base() {
        return "http://" + address();
    }

    /**
     * Answers a path, "path#reqcode" or "path?query" with the app's success envelope holding the given body
     * JSON (the gateway's own envelope for a /gw/ path).
     */
    public void answer(String key, String bodyJson) {
        answers.put(key, success(key, bodyJson));
    }

    private static String success(String path, String bodyJson) {
        return path.startsWith("/gw/") ? "{\"ret\":[\"SUCCESS::ok\"],\"data\":" + bodyJson + "}"
                : "{\"returncode\":10000,\"message\":\"ok\",\"body\":" + bodyJson + "}";
    }

    /**
     * Takes each file under the folder as the body of the answer to its path: answers/parent/app/list answers
     * /parent/app/list, a name ending in #reqcode answers that reqcode only, ?query that query only. A name ending in
     * .json is the whole answer (its own envelope and code) to the path less .json; a name ending in another media
     * type's extension (ad/camp.png) is served as it is, with that type.
     */
    public void loadAnswers(File folder) throws IOException {
        loadAnswers(folder, "");
    }

    private void loadAnswers(File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("no answers folder " + folder);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                loadAnswers(file, prefix + "/" + file.getName());
            } else {
                String path = prefix + "/" + file.getName();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                byte[] content = Files.readAllBytes(file.toPath());
                String text = new String(content, StandardCharsets.UTF_8).trim();
                if ("application/json".equals(type)) {
                    answers.put(path.substring(0, path.length() - ".json".length()), text);
                } else if (type != null) {
                    this.files.put(path, content);
                    fileTypes.put(path, type);
                } else {
                    answer(path, text);
                }
            }
        }
    }

    /** The last request to the key (path, path#reqcode or path?query), null when none came. */
    public Request last(String key) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request request = requests.get(i);
            if (key.equals(request.path) || key.equals(request.path + "#" + request.reqcode)
                    || key.equals(request.path + "?" + request.query)) {
                return request;
            }
        }
        return null;
    }

    public void close() {
        try {
            serverSocket.close();
            tlsSocket.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** The answer to a request: the one handed in for it, else a sign-in answer, else an empty success. */
    protected String answer(Request request) {
        String answer = answers.get(request.path + "?" + request.query);
        if (answer == null && request.reqcode != null) {
            answer = answers.get(request.path + "#" + request.reqcode);
        }
        if (answer == null) {
            answer = answers.get(request.path);
        }
        if (answer == null) {
            answer = signIn(request);
        }
        if (answer == null) {
            answer = storage(request);
        }
        return answer != null ? answer : success(request.path, "{}");
    }

    /** Sign-in answers made from what was typed; null for any other request. */
    private String signIn(Request request) {
        JSONObject sent = request.json();
        JSONObject body = new JSONObject();
        if (request.path.contains("/userserver/info/checkphoneaccount") && sent != null) {
            String account = String.valueOf(sent.getString("account"));
            checkedAccounts.put("code-" + account, account);
            body.put("code", "code-" + account);
        } else if (request.path.contains("/parent/app/login") && sent != null
                && checkedAccounts.containsKey(String.valueOf(sent.getString("code")))) {
            String account = checkedAccounts.get(sent.getString("code"));
            body.put("userId", account);
            body.put("sessionId", session(account));
            body.put("accessToken", "access-" + account);
            body.put("refreshToken", "refresh-" + account);
            body.put("ttl", 7200);
        } else if (request.path.endsWith("/user/login") && "1000".equals(request.reqcode) && sent != null) {
            body.put("sessionid", session(String.valueOf(sent.getString("account"))));
        } else if (request.path.endsWith("/userinfo/init") && signedIn.containsKey(String.valueOf(request.session()))) {
            body.put("userid", signedIn.get(request.session()));
        } else {
            return null;
        }
        return success(request.path, body.toJSONString());
    }

    /**
     * The photo storage's side (the uploads of the app's storage SDK, whatever host it is pointed at): the app's
     * server hands out an upload token and the address that the uploads are served back at (/app/qiniu: the host
     * asked), the storage's region query names the host asked as the upload host, and a form with a token and a
     * file is kept under its key (its hash when it gives none), served back at that path and answered with both;
     * null for any other request.
     */
    private String storage(Request request) {
        if (request.path.endsWith("/app/qiniu")) {
            String policy = "{\"scope\":\"photos\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            byte[] sign = sha1(policy.getBytes(StandardCharsets.UTF_8));
            JSONObject body = new JSONObject();
            body.put("uploadtoken", "appserver:" + Base64.getUrlEncoder().encodeToString(sign) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            body.put("qiniurule", "http://" + request.host); // where the uploads are served back
            return success(request.path, body.toJSONString());
        } else if (request.path.equals("/v2/query") && formFields(request.query).containsKey("bucket")) {
            String hosts = "{\"main\":[\"" + request.host + "\"]}";
            return "{\"ttl\":86400,\"up\":{\"acc\":" + hosts + ",\"src\":" + hosts
                    + ",\"old_acc\":{\"main\":[]},\"old_src\":{\"main\":[]}}}";
        }
        Map<String, String> parts = new HashMap<>();
        String fileName = null;
        for (Map.Entry<String, String> part : request.parts().entrySet()) {
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part.getKey());
            if (name.find()) {
                parts.put(name.group(1), part.getValue());
                fileName = name.group(2) != null ? name.group(2) : fileName;
            }
        }
        if (!parts.containsKey("token") || !parts.containsKey("file")) {
            return null;
        }
        byte[] file = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
        byte[] sha1 = sha1(file);
        byte[] etag = new byte[sha1.length + 1];
        etag[0] = 0x16; // the storage's hash of a file in one block: 0x16, then its SHA-1
        System.arraycopy(sha1, 0, etag, 1, sha1.length);
        String hash = Base64.getUrlEncoder().encodeToString(etag);
        String key = parts.containsKey("key") ? new String(parts.get("key").getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8) : hash;
        files.put("/" + key, file);
        String fileType = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        fileTypes.put("/" + key, fileType != null ? fileType : "application/octet-stream");
        JSONObject stored = new JSONObject();
        stored.put("hash", hash);
        stored.put("key", key);
        return stored.toJSONString();
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String session(String account) {
        String session = "session-" + account + "-" + (signedIn.size() + 1);
        signedIn.put(session, account);
        return session;
    }

    private void serve(Socket socket, boolean tls) {
        try {
            socket.setSoTimeout(30000);
            if (tls) { // https sent to this server directly
                socket = AppServerCertificates.serverSide(socket, socket.getLocalAddress().getHostAddress());
            }
            InputStream in = socket.getInputStream();
            String tunnelHost = null;
            String line = readLine(in);
            if (line != null && line.startsWith("CONNECT ")) { // https through this server as the proxy
                String target = line.split(" ")[1];
                tunnelHost = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
                readHeaders(in);
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                socket = AppServerCertificates.serverSide(socket, tunnelHost);
                in = socket.getInputStream();
                line = readLine(in);
            }
            if (line == null || line.isEmpty()) {
                return;
            }
            String[] parts = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            byte[] body = readBody(in, headers);
            URI uri = new URI(parts[1]);
            String host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost : headers.get("host");
            Request request = new Request(parts[0], host, uri.getRawPath(), uri.getRawQuery() != null ? uri.getRawQuery() : "",
                    body, headers);
            requests.add(request);
            System.out.println("server: " + request);
            boolean file = files.containsKey(request.path);
            byte[] answer = file ? files.get(request.path) : answer(request).getBytes(StandardCharsets.UTF_8);
            String type = file ? fileTypes.get(request.path) : "application/json;charset=UTF-8";
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + answer.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(answer);
            out.flush();
        } catch (Exception | Error e) {
            if (!serverSocket.isClosed()) {
                System.out.println("server: " + e);
            }
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The headers up to the blank line, names in lower case. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, body, size);
                readLine(in);
            }
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, length));
            if (n < 0) {
                throw new IOException("body cut short");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    private static Map<String, String> formFields(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text.isEmpty() || text.startsWith("{") || text.startsWith("[") || !text.contains("=")) {
            return fields;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                return new HashMap<>(); // not a form
            }
        }
        return fields;
    }
}
