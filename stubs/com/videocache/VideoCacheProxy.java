// Stand-in for the video cache library (com.videocache): app-wide access to the cache; hands back
// the cached file of a URL when the cache holds it, else the URL itself.
package com.videocache;

public final class VideoCacheProxy {

    private static final VideoCacheProxy INSTANCE = new VideoCacheProxy();

    private VideoCacheProxy() {
    }

    public static VideoCacheProxy getInstance() {
        return INSTANCE;
    }

    public String getProxyUrl(String url) {
        return HttpProxyCacheServer.getProxyUrlOf(url);
    }
}
