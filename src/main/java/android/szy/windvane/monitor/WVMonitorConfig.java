package android.szy.windvane.monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The page monitor's rules: whether it runs, for what share of devices, the thresholds below which
 * timings are not recorded, and which errors are reported.
 */
public class WVMonitorConfig {
    public boolean enable = true;
    public String v = "0";
    public int samplingRate = 100;
    public StatRule stat = new StatRule();
    public boolean isErrorBlacklist = true;
    public List<ErrorRule> errorRule = new ArrayList<>();

    public static class StatRule {
        public long onLoad;
        public long onDomLoad;
        public long resTime;
        public long resCount;
        public boolean netstat;
        public int resSample;
    }

    /** An error rule: url and msg are regexes over the whole text, code an exact native error code. */
    public static class ErrorRule {
        public String url;
        public String msg;
        public String code;
        public Pattern urlPattern;
        public Pattern msgPattern;
    }

    public ErrorRule newErrorRuleInstance(String url, String msg, String code) {
        ErrorRule rule = new ErrorRule();
        rule.url = url;
        rule.msg = msg;
        rule.code = code;
        return rule;
    }
}
