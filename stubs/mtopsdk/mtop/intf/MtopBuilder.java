// Stand-in for the MTOP SDK (mtopsdk): one request. asyncRequest() posts the request object's data as JSON
// (form field "data") to <scheme><domain>/gw/<API_NAME>/<VERSION>/ on a worker thread and hands the parsed
// response to the listeners on that thread.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class MtopBuilder {
    private final Mtop mtop;
    private final IMTOPDataObject request;
    private final String ttid;
    private final Map<String, String> headers = new HashMap<>();
    private final List<MtopListener> listeners = new ArrayList<>();
    private boolean popApi;
    private ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    private int connectTimeout = 10000;
    private int socketTimeout = 15000;

    MtopBuilder(Mtop mtop, IMTOPDataObject request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder setPopApi(boolean popApi) {
        this.popApi = popApi;
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int millis) {
        this.socketTimeout = millis;
        return this;
    }

    public void asyncRequest() {
        MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = syncRequest();
                MtopFinishEvent event = new MtopFinishEvent(response);
                for (MtopListener listener : listeners) {
                    if (listener instanceof MtopCallback.MtopFinishListener) {
                        ((MtopCallback.MtopFinishListener) listener).onFinished(event, null);
                    }
                }
            }
        });
    }

    /**
     * The request goes out unsigned, with only x-ttid and the caller's headers added. The library
     * also signs each request with the app key and adds its own gateway parameters.
     */
    public MtopResponse syncRequest() {
        String api = fieldValue("API_NAME");
        String version = fieldValue("VERSION");
        MtopResponse response = new MtopResponse(api, version, null, null);
        String domain = mtop.getDomain();
        if (domain == null || domain.length() == 0 || api == null) {
            response.setRetCode("ANDROID_SYS_NETWORK_ERROR");
            response.setRetMsg("网络错误");
            return response;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(protocol.getProtocol() + domain + "/gw/" + api + "/" + version + "/");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(socketTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (ttid != null) {
                conn.setRequestProperty("x-ttid", ttid);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = ("data=" + URLEncoder.encode(JSON.toJSONString(requestData()), "UTF-8")).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            response.setResponseCode(code);
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            response.setBytedata(buffer.toByteArray());
            response.parseJsonByte(popApi);
        } catch (Exception e) {
            response.setRetCode("ANDROID_SYS_NETWORK_ERROR");
            response.setRetMsg("网络错误");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /** The request object's own fields, less the API name, version and flags. */
    Map<String, Object> requestData() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                String name = f.getName();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || "API_NAME".equals(name) || "VERSION".equals(name)
                        || "NEED_ECODE".equals(name) || "NEED_SESSION".equals(name) || data.containsKey(name)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(request);
                    if (value != null) {
                        data.put(name, value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return data;
    }

    private String fieldValue(String name) {
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                Object value = f.get(request);
                return value == null ? null : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
