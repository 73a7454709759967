/*
 * Shared keys for intent extras, plus the trust regex WVServerConfig falls back to when no domain
 * pattern is configured.
 */
package android.szy.windvane.config;

public class WVConstants {

    // extra property names
    public static final String INTENT_EXTRA_DATA = "DATA";
    public static final String INTENT_EXTRA_PARAMS = "PARAMS";
    public static final String INTENT_EXTRA_URL = "URL";

    // default pattern of trusted domains
    public static final String DEFAULT_DOMAIN_PATTERN = "^http[s]?://(?:[^/\\?#]+\\.)*(?:(?:vendor)\\.example|(?:tb|tbcdn|weibo)\\.cn|lwurl\\.to|tdd\\.la)(?:[:/\\?#].*)?$";
}
