package android.szy.windvane.app;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * An installed offline web app: its files lie under rootPath; a page url http(s)://host/path is served
 * from rootPath/path, and index names the start page.
 */
public class AppContainer extends WebAppInfo {
    private String index = "index.html";
    private String rootPath;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        if (!TextUtils.isEmpty(index)) {
            this.index = index;
        }
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getIndexUrl() {
        return "http://" + host + "/" + index;
    }

    public String getLocalIndexFile() {
        return rootPath == null ? null : rootPath + File.separator + index;
    }

    /** The local file of a page url of this app, or null for another host's url or a path leaving rootPath. */
    public String getLocalFile(String url) {
        if (rootPath == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (host == null || !host.equalsIgnoreCase(uri.getHost())) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            return getLocalIndexFile();
        }
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return null;
            }
        }
        return rootPath + path;
    }
}
