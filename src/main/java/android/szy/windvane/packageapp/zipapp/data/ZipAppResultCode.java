package android.szy.windvane.packageapp.zipapp.data;

/**
 * Outcomes of installing and updating an offline package; SECCUSS is success, the others say which
 * step failed.
 */
public class ZipAppResultCode {
    public static final int SECCUSS = 0;
    public static final int ERR_DOWN_CONFIG_APPS = 101;
    public static final int ERR_APPS_CONFIG_PARSE = 102;
    public static final int ERR_DOWN_CONFIG_APPRES = 201;
    public static final int ERR_APPRES_CONFIG_PARSE = 202;
    public static final int ERR_DOWN_RES_FILE = 301;
    public static final int ERR_DOWN_ZIP = 401;
    public static final int ERR_UNZIP = 402;
    public static final int ERR_FILE_SAVE = 403;
    public static final int ERR_NETWORK_NOT_SUPPORT = 501;
    public static final int ERR_PARAM = 601;
}
