package android.szy.windvane.app;

/**
 * An offline web app as its config describes it: the host its pages are served under, its version and
 * where its package downloads from.
 */
public class WebAppInfo {
    protected String name;
    protected String host;
    protected String version;
    protected String downloadUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
