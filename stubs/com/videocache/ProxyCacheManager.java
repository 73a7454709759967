// Stand-in for the video cache library (com.videocache): audio/video cache access; hands back the
// cached file of a URL when the cache holds it, else the URL itself.
package com.videocache;

public final class ProxyCacheManager {

    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

    private ProxyCacheManager() {
    }

    public static ProxyCacheManager getInstance() {
        return INSTANCE;
    }

    public String getProxyUrl(String url) {
        return HttpProxyCacheServer.getProxyUrlOf(url);
    }
}
