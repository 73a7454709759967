/*
 * Holds parsed rules in a memory map of at most 10 entries, backed by ConfigStorage. Storage keeps
 * each module's rule JSON under "WapRuleStorage" and its save time under "wv-time". saveRule takes
 * the data object from a downloaded response, parses it, persists it and stamps the time. getRule
 * checks memory first and falls back to parsing the stored JSON. isRuleNeedUpdate compares the
 * stamp with the current time to decide when ModuleRule refreshes.
 */
package android.szy.windvane.module.rule;

import android.szy.windvane.connect.api.ApiResponse;
import android.szy.windvane.util.ConfigStorage;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WapRuleParser {

    private final static String SPNAME = "WapRuleStorage";
    private final static int MAXSIZE = 10;
    /**
     * Keeps insertion order, not access order. Eviction removes the entry inserted earliest, and
     * replacing an existing key keeps its position.
     */
    private LinkedHashMap<String, RuleInfo> hashMap;

    public WapRuleParser() {
        hashMap = new LinkedHashMap<String, RuleInfo>();
    }


    public boolean isRuleNeedUpdate(String module) {
        long time = ConfigStorage.getLongVal("wv-time", module);
        long now = System.currentTimeMillis();
        long span = now - time;
        // Stale after 6 hours (21,600,000 ms). A negative span, such as after the clock moves
        // back, also counts as stale.
        return span > 6 * 60 * 60 * 1000 || span < 0;
    }

    public RuleInfo saveRule(String module, String content) throws JSONException, RuleTokenException {
        RuleInfo info = null;
        // Empty content returns null and nothing is stored.
        if (!TextUtils.isEmpty(content)) {
            JSONObject dataObj = null;
            ApiResponse response = new ApiResponse();
            if (response.parseJsonResult(content).success) {
                dataObj = response.data;
            }

            if (dataObj != null) {
                // Only the unwrapped data object is stored, not the full response.
                content = dataObj.toString();
                info = parseRule(module, content);
                // parseRule returns a RuleInfo for any non-empty module name, even when its data
                // is null, so persisting depends only on the name.
                if (info != null) {
                    // store on the local
                    ConfigStorage.putStringVal(SPNAME, module, content);
                    ConfigStorage.putLongVal("wv-time", module,
                            System.currentTimeMillis());
                }
            }
        }
        return info;
    }


    public RuleInfo getRule(String mName) {
        RuleInfo info = hashMap.get(mName);
        // On a memory miss the stored JSON is parsed, and parseRule puts a valid result back into
        // memory. A parse or token failure is logged and yields null, so the caller downloads
        // again.
        if (info == null) {
            String context = ConfigStorage.getStringVal(SPNAME, mName);
            if (!TextUtils.isEmpty(context)) {
                try {
                    info = parseRule(mName, context);
                } catch (JSONException e) {
                    TaoLog.e("WapRuleParser", "getRule error. JSONException: moduleName=" + mName + ";content=" + context);
                } catch (RuleTokenException e) {
                    TaoLog.e("WapRuleParser", "getRule error. RuleTokenException: moduleName=" + mName + ";content=" + context);
                }
            }
        }
        return info;
    }

    private RuleInfo parseRule(String mName, String content) throws JSONException, RuleTokenException {
        RuleInfo info = null;
        if (!TextUtils.isEmpty(mName)) {
            info = new RuleInfo(mName, content);
            if (info.data != null) {
                // An existing entry is replaced in place, and nothing is evicted.
                if (hashMap.containsKey(mName)) {
                    hashMap.put(mName, info);
                } else {
                    // evict the oldest entry once the cache is full
                    if (hashMap.size() >= MAXSIZE) {
                        Iterator<String> iterator = hashMap.keySet().iterator();
                        if (iterator.hasNext()) {
                            String key = iterator.next();
                            hashMap.remove(key);
                        }
                    }
                    hashMap.put(mName, info);
                }
            }
        }
        return info;
    }

    /**
     * Clears only the memory map; rules and timestamps stay in ConfigStorage.
     */
    public void destroy() {
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
