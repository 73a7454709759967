/*
 * Holds global switches, some overwritten by CacheRule, and decides whether a URL's scheme and
 * host fit the trusted-domain regex. The regex compiles lazily and is cached until CacheRule
 * clears it.
 */
package android.szy.windvane.config;

import android.net.Uri;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class WVServerConfig {
    public static boolean CACHE = true;     // 是否使用缓存
    public static boolean URL_FILTER = true; // 是否使用urlfilter
    public static boolean LOG = false;
    public static boolean STATISTICS = false;
    public static String DOMAIN_PATTERN = WVConstants.DEFAULT_DOMAIN_PATTERN;
    public static Pattern domainPat = null;

    public static boolean isTrustedUrl(String url) {
        boolean matches = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (domainPat == null) {
            // An empty pattern, for example when "alidomain" is missing from the config, falls
            // back to the default regex.
            if (TextUtils.isEmpty(DOMAIN_PATTERN)) {
                DOMAIN_PATTERN = WVConstants.DEFAULT_DOMAIN_PATTERN;
            }
            try {
                domainPat = Pattern.compile(DOMAIN_PATTERN);
                if (TaoLog.getLogStatus()) {
                    TaoLog.d("WVServerConfig", "compile pattern rule, " + DOMAIN_PATTERN);
                }
            } catch (PatternSyntaxException e) {
                // domainPat stays null, so this URL is reported untrusted and compilation is tried
                // again on the next call.
                TaoLog.e("WVServerConfig", " PatternSyntaxException pattern:" + e.getMessage());
            }
        }

        try {
            if(domainPat != null) {
                Uri uri = Uri.parse(url);
                String sub = uri.getScheme() + "://" + uri.getHost();
                return domainPat.matcher(sub).matches();
            }

        } catch (Exception e) {
        }
        // Reached when no pattern compiled or parsing threw; such URLs count as untrusted.
        return matches;
    }
}
