package com.bridarex;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bridarex";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "shenzhouying";
    public static final int VERSION_CODE = 180;
    public static final String VERSION_NAME = "5.3.8";
    public static final boolean LOG_DEBUG = false;
    public static final String req_server_version = "5.3";
    public static final int REQUEST_URL_TYPE = 4;
    public static final long IM_TX_PUSH_BUSS_ID = 396L;
    public static final String WX_APPKEY_XM = "YOUR_WX_APPKEY_XM";
    public static final String WX_APPKEY_BF = "YOUR_WX_APPKEY_BF";


}
