/*
 * Keeps the current cache rules and persists them under the "CacheRuleStorage" store. Rules load
 * lazily from the stored "wv-data" string, and saveConfigData replaces them with a fresh server
 * response. That call also writes the "wv-time" stamp, which isNeedUpdate uses to decide when to
 * refetch. Lookups come in two forms: getRuleData finds an exact key with cp 1, and isMatched
 * scans every pattern.
 */
package android.szy.windvane.cache.config;

import android.szy.windvane.connect.api.ApiResponse;
import android.szy.windvane.util.ConfigStorage;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRuleParser {
    private static final String SPNAME = "CacheRuleStorage";

    /**
     * Null until a stored or saved config parses; getCacheRule retries loading from storage while
     * it stays null.
     */
    private CacheRule cacheRule = null;

    public CacheRuleParser() {
        getCacheRule(); //尝试从SP中恢复
    }

    private CacheRule getCacheRule() {
        if (cacheRule == null) {
            String rawData = ConfigStorage.getStringVal(SPNAME, "wv-data");
            cacheRule = parseRule(rawData);
            return cacheRule;
        } else {
            return this.cacheRule;
        }

    }

    public String getRuleConfig() {
        return ConfigStorage.getStringVal(SPNAME, "wv-data");
    }

    public CacheRule.RuleData getRuleData(String url) {
        CacheRule cr = getCacheRule();
        if(cr != null) {
            Map<String, CacheRule.RuleData> cacheRules = cr.getUrlcache();
            if(cacheRules != null) {
                CacheRule.RuleData rd = cacheRules.get(url);
                // Only exact-key rules with cp 1 (prefix rules) count here; regex rules are
                // reachable only through isMatched.
                if(rd != null && 1 == rd.cp) {
                    return rd;
                }
            }
        }
        return null;
    }

    public boolean isNeedUpdate(boolean expressMode) {
        long timestamp = ConfigStorage.getLongVal(SPNAME, "wv-time");
        long timeToNow = System.currentTimeMillis() - timestamp;
        // Express mode waits 30 minutes (1,800,000 ms) between refreshes, normal mode 6 hours
        // (21,600,000 ms).
        long failDelay = expressMode ? 1 * 30 * 60 * 1000 : 6 * 60 * 60 * 1000;
        //超过更新时间 || wv-time可能由于系统时间修改变得很大
        return (timeToNow > failDelay) || timeToNow < 0;
    }

    public void saveConfigData(String rawData) {
        if(TextUtils.isEmpty(rawData)) {
            return;
        }

        JSONObject root = null;
        ApiResponse response = new ApiResponse();
        if (response.parseJsonResult(rawData).success) {
            root = response.data;
        }
        if (root != null) {
            // Only the data object is stored, not the whole response, and it is written only after
            // it parses into a rule.
            String configData = root.toString();
            // A failed parse sets the field to null, so the next getCacheRule falls back to the
            // previously stored data.
            cacheRule = parseRule(configData);
            if(cacheRule != null) {
                //设置config数据
                ConfigStorage.putStringVal(SPNAME, "wv-data", configData);
                ConfigStorage.putLongVal(SPNAME, "wv-time", System.currentTimeMillis());
            }
        }

    }

    private CacheRule parseRule(String configJsonStr) {
        CacheRule cr = null;

        if(!TextUtils.isEmpty(configJsonStr)) {
            try {
                cr = new CacheRule(configJsonStr);
            } catch (JSONException e) {
                TaoLog.e("CacheRuleParser", "parseRule error. content=" + configJsonStr);
            }
        }

        // A config without a urlcache map is treated the same as an unparsable one.
        if (cr == null || cr.getUrlcache() == null) {
            cr = null;
            if(TaoLog.getLogStatus()) {
                TaoLog.w("CacheRuleParser", "parseRule: cacheRule is null. content=" + configJsonStr);
            }
        }

        return cr;

    }

    //url 是否需要使用离线缓存
    public CacheRule.RuleData isMatched(String url) {
        if (url != null && cacheRule != null && cacheRule.getUrlcache() != null) {
            for (Map.Entry<String, CacheRule.RuleData> item : cacheRule.getUrlcache().entrySet()) {
                CacheRule.RuleData cacheData = item.getValue();
                if (cacheData != null) {
                    String pattern = item.getKey();
                    if (cacheData.cp == 0) { //正则匹配
                        if (cacheData.pattern == null) {
                            try {
                                // Compiled once and cached on the rule; an invalid pattern stays
                                // null, so compilation is retried and logged on every call.
                                cacheData.pattern = Pattern.compile(pattern);
                            } catch (PatternSyntaxException e) {
                                TaoLog.e(
                                        "CacheRuleParser",
                                        "PatternSyntaxException"
                                                + ", pattern:" + pattern);
                            }
                        }
                        // matches() needs the whole URL to fit the regex, not just a substring.
                        if (cacheData.pattern != null && cacheData.pattern.matcher(url).matches()) {
                            return cacheData;
                        }
                    } else if (cacheData.cp == 1) { //前缀匹配
                        if (url.startsWith(pattern)) {
                            return cacheData;
                        }
                    }
                }

            }
        }
        return null;
    }
}
