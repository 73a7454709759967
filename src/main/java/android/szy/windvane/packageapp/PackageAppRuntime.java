/*
 * Answers a url from an installed offline package's local files. appOf turns the url into an app
 * name and looks that name up in the locally stored global config. isAvailable requires the app to
 * be at status NEWEST and not forced online. getResourceResponse checks that, resolves the url's
 * suffix inside the app's installed directory, and streams the file back.
 */
package android.szy.windvane.packageapp;

import android.szy.windvane.packageapp.zipapp.ConfigManager;
import android.szy.windvane.packageapp.zipapp.ZipAppFileManager;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.ManifestInfo;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/**
 * Serves pages of installed offline packages: a url under h5Host/app/<name>/ is answered from the app's
 * local files while the app is installed and up to date and not forced online.
 */
public class PackageAppRuntime {

    /**
     * Null when the url names no app or the config has none of that name.
     */
    private static AppInfo appOf(String url) {
        String name = ZipAppUtils.parseAppNameFromUrl(url);
        return name == null ? null : ConfigManager.getLocGlobalConfig().getAppInfo(name);
    }

    public static ManifestInfo getManifestInfoByUrl(String url) {
        AppInfo app = appOf(url);
        return app == null ? null : ConfigManager.getMenifest(app);
    }

    public static boolean isAvailable(String url) {
        AppInfo app = appOf(url);
        // Any status other than NEWEST, or forceOnline, keeps the url off the local files.
        return app != null && app.status == ZipAppConstants.NEWEST && !app.isforceOnline();
    }

    public static WebResourceResponse getResourceResponse(String url) {
        if (!isAvailable(url)) {
            return null;
        }
        AppInfo app = appOf(url);
        String suffix = ZipAppUtils.parseUrlSuffix(url);
        // Any ".." segment is refused, so "a/../b" splits into ["a", "..", "b"] and returns null.
        if (Arrays.asList(suffix.split("/")).contains("..")) {
            return null;
        }
        File file = new File(ZipAppFileManager.getInstance().getAppPath(app, false), suffix);
        // A missing file or a directory yields null.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The type comes from the file name, for example "app.js" gives "js"; an unknown
            // extension falls back to application/octet-stream.
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime,
                    ZipAppConstants.DEFAULT_ENCODING, new FileInputStream(file));
        } catch (Exception e) {
            // A failure opening the file yields null.
            return null;
        }
    }
}
