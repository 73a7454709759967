/*
 * Holds app-wide flags, the avatar size in pixels and server URL lists; serverUrls is picked by
 * index from a four-slot table that the static block fills.
 */
package com.elraro.util;

public class Const {

    public static boolean devMode = false;
    public static boolean testMode = false;
    /**
     * Computed once at class load from 100 dp, so the application instance must exist before Const
     * is first used.
     */
    public final static int avatarSize = DensityUtil.dip2px(KBBApplication
            .getInstance(), 100f);

    final static String[] domainServerUrls = new String[]{
            "http://api.server.example/ZTHServer"
    };
    final static String[] localServerUrls = new String[]{
            "http://192.168.16.244:4080/ZTHServer"
    };
    final static String[] domainServerUrlsBackup = new String[]{
            "http://api.server.example/ZTHServer"
    };
    final static String[] ipServerUrls = new String[]{
            "http://203.0.113.10:4080/ZTHServer"};
    final static String[] backupServerUrls = new String[]{
            "http://backup.server.example:4080/ZTHServer"};

    static String[][] serverUrlsByIndex = new String[4][];

    static {
        serverUrlsByIndex[0] = localServerUrls;
        serverUrlsByIndex[1] = domainServerUrlsBackup;
        serverUrlsByIndex[2] = backupServerUrls;
        serverUrlsByIndex[3] = backupServerUrls;
    }

    /**
     * The static block above runs before this initializer, so slot 3 is already filled; it holds
     * the same array as slot 2.
     */
    public final static String[] serverUrls = serverUrlsByIndex[3];


    /**
     * 分享类型
     */
    public @interface ShareType {
    }
}
