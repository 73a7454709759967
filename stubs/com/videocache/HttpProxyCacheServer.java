// Stand-in for the video cache library (com.videocache): instead of a local caching proxy it hands
// back the cached file of a URL when one is in the cache folder, else the URL itself.
package com.videocache;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {

    private static volatile HttpProxyCacheServer lastCreated;

    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        this.cacheRoot = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
        lastCreated = this;
    }


    /** The local cached file's path for a fully cached URL, else the URL unchanged. */
    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = getCacheFile(url);
        return cached.exists() ? cached.getAbsolutePath() : url;
    }

    private File getCacheFile(String url) {
        String name = md5(url);
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(cacheRoot, name);
    }

    static String getProxyUrlOf(String url) {
        HttpProxyCacheServer server = lastCreated;
        return server != null ? server.getProxyUrl(url) : url;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
