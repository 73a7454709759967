/*
 * Holds what the monitor gathered for one page and turns it into a JSON text. Its fields are
 * public and mutable, and callers fill them in directly. toJsonStringDict puts url, the Stat
 * timings and the status code at the top level of one object. It nests selfDefine, netStat and
 * resStat under keys of those names, writing netStat only where it is non-null.
 */
package android.szy.windvane.monitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the page monitor gathered for one page: its timings (stat) and details (args) with the
 * resources that loaded slowly.
 */
public class WVMonitorData {
    public String url;
    public Stat stat = new Stat();
    public Args args = new Args();

    public WVMonitorData(String url) {
        this.url = url;
    }

    public static class Stat {
        public long onLoad;
        public long onDomLoad;
        public long firstByteTime;
        public int finish;
        public int fromType;
    }

    public static class Args {
        /**
         * Named values; each entry becomes a key of the "selfDefine" object.
         */
        public Map<String, Long> selfDefine = new HashMap<>();
        /**
         * Stays null until set; while null, no "netStat" key is written.
         */
        public netStat netStat;
        public int statusCode;
        /**
         * Each key becomes the key of that resource's object under "resStat".
         */
        public Map<String, resStat> resStat = new HashMap<>();
    }

    /** Network timings of one request, as measured by the network proxy. */
    public static class netStat {
        public long dnsTime;
        public long connectTime;
        public long firstDataTime;
        public long totalTime;
        public long dataSize;

        /**
         * Shared by the page's netStat and each resource's netStat, so both serialize to the same
         * five keys.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("dnsTime", dnsTime);
            json.put("connectTime", connectTime);
            json.put("firstDataTime", firstDataTime);
            json.put("totalTime", totalTime);
            json.put("dataSize", dataSize);
            return json;
        }
    }

    /** One resource of the page: offsets from page start, where it came from and its status. */
    public static class resStat {
        public long start;
        public long end;
        public int fromType;
        public int statusCode;
        public String via;
        public netStat netStat;
    }

    /**
     * A fresh resStat has every number at zero and via and netStat null.
     */
    public static resStat createNewResStatInstance() {
        return new resStat();
    }

    /** The page's data as a JSON text. */
    public String toJsonStringDict() {
        JSONObject json = new JSONObject();
        // A JSONException ends the filling, and the keys added so far are still returned; for
        // example, a null key in selfDefine stops the output before selfDefine.
        try {
            json.put("url", url);
            json.put("onLoad", stat.onLoad);
            json.put("onDomLoad", stat.onDomLoad);
            json.put("firstByteTime", stat.firstByteTime);
            json.put("finish", stat.finish);
            json.put("fromType", stat.fromType);
            json.put("statusCode", args.statusCode);
            JSONObject self = new JSONObject();
            for (Map.Entry<String, Long> e : args.selfDefine.entrySet()) {
                self.put(e.getKey(), e.getValue());
            }
            json.put("selfDefine", self);
            if (args.netStat != null) {
                json.put("netStat", args.netStat.toJson());
            }
            JSONObject resources = new JSONObject();
            for (Map.Entry<String, resStat> e : args.resStat.entrySet()) {
                resStat r = e.getValue();
                JSONObject res = new JSONObject();
                res.put("start", r.start);
                res.put("end", r.end);
                res.put("fromType", r.fromType);
                res.put("statusCode", r.statusCode);
                // A null via is written as "" so every resource object carries a "via" key.
                res.put("via", r.via == null ? "" : r.via);
                if (r.netStat != null) {
                    res.put("netStat", r.netStat.toJson());
                }
                resources.put(e.getKey(), res);
            }
            json.put("resStat", resources);
        } catch (JSONException ignored) {
        }
        // Returns the object's text whether or not filling finished.
        return json.toString();
    }
}
