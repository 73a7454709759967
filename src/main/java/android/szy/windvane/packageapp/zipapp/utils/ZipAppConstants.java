package android.szy.windvane.packageapp.zipapp.utils;

/**
 * Constants of the offline packages (zip apps): file names, an app's states and its update rules.
 */
public class ZipAppConstants {
    public static final String DEFAULT_ENCODING = "UTF-8";
    /** The list of apps (global config) as stored on the device. */
    public static final String APPS_CONFIG_NAME = "apps.json";
    /** An app's list of resource files with their versions. */
    public static final String APP_RES_NAME = "app-res.json";
    /** An app's manifest (ManifestInfo). */
    public static final String MANIFEST_NAME = "manifest.json";
    /** The package of apps shipped in the app's assets. */
    public static final String PRELOAD_ZIP = "preload_packageapp.zip";

    // status of an app on the device
    public static final int UNINSTALLED = 0;
    public static final int UNUPDATE = 1;
    public static final int NEWEST = 2;
    public static final int UNSUPPORT = 3;

    // updateType: how much a page may rely on the local copy
    public static final int NORMAL_UPDATE = 0;
    public static final int FORCE_UPDATE = 1;
    public static final int FORCE_ONLINE = 2;

    // updateModal: on which networks an app is updated
    public static final int UPDATE_ALWAYS = 0;
    public static final int UPDATE_ONLY_WIFI = 1;
}
