/*
 * Defines the download-finished callback and the tokens naming each kind of download.
 */
package android.szy.windvane.packageapp;

import java.util.Map;

public interface DownLoadListener {

    /**
     * 下载总控配置文件token
     */
    public static final int TOKEN_ALL_CONFIG = 0x1;

    /**
     * 下载应用资源配置文件token
     */
    public static final int TOKEN_APP_RES = 0x2;


    /**
     * 下载应用文件
     */
    public static final int TOKEN_APPFILE = 0x3;

    /**
     * 下载zip包token
     */
    public static final int TOKEN_ZIPAPP = 0x4;

    /**
     * Data is null on failure; the token and param come back unchanged from the request.
     */
    void callback(String url, byte[] data, Map<String, String> headers, int token, Object param);
}
