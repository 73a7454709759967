package anetwork.channel.dns;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import anetwork.channel.entity.ConnTypeEnum;

/**
 * Addresses the device's DNS service pushed for domains (DNSReceiver). resolveUrl swaps a url's host
 * for the first known address of it; a url whose host has none is returned as it is.
 */
public class DnsCache {
    private static final Map<String, List<String>> CACHE = new ConcurrentHashMap<>();

    public static void put(String domain, List<String> ips) {
        if (!TextUtils.isEmpty(domain) && ips != null && !ips.isEmpty()) {
            CACHE.put(domain.toLowerCase(), new ArrayList<>(ips));
        }
    }

    public static List<String> get(String domain) {
        return domain == null ? null : CACHE.get(domain.toLowerCase());
    }

    /**
     * The url with its host replaced by a cached address. SPDY links keep the host name, as the long
     * link resolves it itself; so does https unless allowHttps.
     */
    public static URL resolveUrl(URL url, ConnTypeEnum type, boolean allowHttps) {
        if (url == null || type == ConnTypeEnum.SPDY) {
            return url;
        }
        if ("https".equalsIgnoreCase(url.getProtocol()) && !allowHttps) {
            return url;
        }
        List<String> ips = get(url.getHost());
        if (ips == null || ips.isEmpty() || ips.get(0) == null) {
            return url;
        }
        try {
            return new URL(url.getProtocol(), ips.get(0), url.getPort(), url.getFile());
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
