/*
 * Turns a server config string into per-URL cache rules and applies its global switches. The
 * string goes through ApiResponse, and only a successful parse yields a data object. That object
 * sets the static WVServerConfig flags and trust pattern, then fills a map from URL pattern to
 * RuleData. When parsing fails, the map stays null, which CacheRuleParser treats as no usable
 * rule.
 */
package android.szy.windvane.cache.config;

import android.szy.windvane.config.WVServerConfig;
import android.szy.windvane.connect.api.ApiResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRule {

    private Map<String, RuleData> urlcache = null;

    public CacheRule(String configJsonStr) throws JSONException {
        ApiResponse response = new ApiResponse();

        JSONObject root = null;
        if (response.parseJsonResult(configJsonStr).success) {
            root = response.data;
        }
        if (root != null) {
            urlcache = new HashMap<String, RuleData>();

            // An absent or zero "lock" enables caching; any other value turns it off.
            WVServerConfig.CACHE = root.optInt("lock", 0) == 0;
            WVServerConfig.LOG = root.optInt("log") == 1;
            WVServerConfig.STATISTICS = root.optInt("statistics") == 1;
            WVServerConfig.DOMAIN_PATTERN = root.optString("alidomain");
            // Clearing the compiled pattern makes isTrustedUrl recompile from the new
            // DOMAIN_PATTERN on its next call.
            WVServerConfig.domainPat = null;


            if (root.has("urlcache")) {
                // This local shadows the field, so the map is filled through this.urlcache.
                JSONObject urlcache = root.getJSONObject("urlcache");
                Iterator keys = urlcache.keys();
                while (keys.hasNext()) {
                    String pattern = (String) keys.next();
                    JSONObject rule = (JSONObject) urlcache.get(pattern);
                    RuleData rd = new RuleData();
                    // "cp" is required: getInt throws JSONException when it is missing, which
                    // aborts the whole constructor.
                    rd.cp = rule.getInt("cp");
                    rd.tp = rule.optString("tp");
                    rd.v = rule.optString("v");
                    rd.ispagerule = rule.optInt("ispagerule");
                    this.urlcache.put(pattern, rd);
                }
            }
        }
    }

    public Map<String, RuleData> getUrlcache() {
        return urlcache;
    }

    public void setUrlcache(Map<String, RuleData> urlcache) {
        this.urlcache = urlcache;
    }

    public static class RuleData {
        public int cp;
        public int ispagerule;
        public String tp;
        public String v;
        /**
         * Not read from JSON; isMatched compiles it lazily for regex rules and keeps it here.
         */
        public Pattern pattern;
    }


}
