// Stand-in for the Alipay mPaaS logging SDK: versions and ids that go with every log record.
package com.alipay.mobile.common.logging.api;

public class LogContext {
    public static final String BirdNestVersion = "birdNestVersion";
    public static final String BundleVersion = "bundleVersion";

    private String birdNestVersion;
    private String bundleVersion;
    private String hotpatchVersion;
    private String clientId = "";

    public String getBirdNestVersion() {
        return birdNestVersion;
    }

    public void setBirdNestVersion(String version) {
        this.birdNestVersion = version;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String version) {
        this.bundleVersion = version;
    }

    public String getHotpatchVersion() {
        return hotpatchVersion;
    }

    public void setHotpatchVersion(String version) {
        this.hotpatchVersion = version;
    }

    public String getClientId() {
        return clientId;
    }

    /** Nothing is buffered here, so there is nothing to write out. */
    public void flush(boolean sync) {
    }
}
