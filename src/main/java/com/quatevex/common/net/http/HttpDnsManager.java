package com.quatevex.common.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.quatevex.common.thread.ThreadPoolManager2;

import java.net.InetAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP-DNS for the API hosts: while the mode is open (1), a url whose host has a resolved address
 * is rewritten to that address, and the original host goes in the Host header. A failed request
 * drops the address, so the next one goes to the host name again.
 */
public class HttpDnsManager {

    public static final int MODE_CLOSED = 0;
    public static final int MODE_OPEN = 1;

    private static volatile HttpDnsManager instance;

    private final Map<String, String> hostToIp = new ConcurrentHashMap<>();
    private final Map<String, Boolean> knownHosts = new ConcurrentHashMap<>();
    private volatile int openDnsMode = MODE_CLOSED;
    private Context context;

    /**
     * A url as it is to be requested: {@link #getUrl()} with the address in it, and
     * {@link #getHost()} the host name it stands for.
     */
    public static class ResolvedUrl {
        private final String url;
        private final String host;

        public ResolvedUrl(String url, String host) {
            this.url = url;
            this.host = host;
        }

        public String getUrl() {
            return url;
        }

        public String getHost() {
            return host;
        }
    }

    private HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setOpenDnsMode(int mode) {
        this.openDnsMode = mode;
        if (mode != MODE_OPEN) {
            hostToIp.clear();
        }
    }

    public int getOpenDnsMode() {
        return openDnsMode;
    }

    /**
     * @return the rewritten url with its host name (host), or the url as it is with an empty host
     * when it stays as it is (the pages load getUrl() and add a Host header only for a host)
     */
    public ResolvedUrl resolveUrl(String url) {
        String host = hostOf(url);
        if (host == null || isIp(host)) {
            return new ResolvedUrl(url, "");
        }
        knownHosts.put(host, Boolean.TRUE);
        if (openDnsMode != MODE_OPEN) {
            return new ResolvedUrl(url, "");
        }
        String ip = hostToIp.get(host);
        if (TextUtils.isEmpty(ip)) {
            prefetch(host);
            return new ResolvedUrl(url, "");
        }
        return new ResolvedUrl(url.replaceFirst(java.util.regex.Pattern.quote(host), ip), host);
    }

    /**
     * A request to url failed: its address is no longer used.
     */
    public void onRequestFailed(String url) {
        String host = hostOf(url);
        if (host == null) {
            return;
        }
        if (isIp(host)) {
            for (Map.Entry<String, String> entry : hostToIp.entrySet()) {
                if (host.equals(entry.getValue())) {
                    hostToIp.remove(entry.getKey());
                }
            }
        } else {
            hostToIp.remove(host);
        }
    }

    /** Resolves again every host that has been requested. */
    public void prefetchAll() {
        for (String host : knownHosts.keySet()) {
            prefetch(host);
        }
    }

    public void prefetchMessageDomain() {
        prefetchAll();
    }

    public void prefetchSecurityDomain() {
        prefetchAll();
    }

    private void prefetch(final String host) {
        if (openDnsMode != MODE_OPEN) {
            return;
        }
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = InetAddress.getByName(host).getHostAddress();
                    if (ip != null && ip.contains(":")) {
                        ip = "[" + ip + "]";
                    }
                    if (!TextUtils.isEmpty(ip)) {
                        hostToIp.put(host, ip);
                    }
                } catch (Exception e) {
                    hostToIp.remove(host);
                }
            }
        });
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            return null;
        }
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isIp(String host) {
        return host.matches("\\d{1,3}(\\.\\d{1,3}){3}") || host.contains(":");
    }
}
