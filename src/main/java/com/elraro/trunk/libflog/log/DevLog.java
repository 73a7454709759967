/*
 * Dev-level log. Its toDevString renders the content map as a JSON string and leaves out the
 * Relationtime, __time__ and uuid keys.
 */
package com.elraro.trunk.libflog.log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DevLog extends BaseLog{

    public DevLog() {
        super();
        setLevel(LogLevel.LEVEL_DEV);
    }

    //只在开发的时候调用
    public String toDevString() {
        Map<String, Object> logMap = GetContent();
        Iterator<String> iter = logMap.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iter.hasNext()) {
            String key = iter.next();
            if (!"Relationtime".equals(key) &&
                    !"__time__".equals(key) &&
                    !"uuid".equals(key)) {
                Object value = logMap.get(key);
                // If put throws for a key, its stack trace is printed and that key is left out.
                // The remaining keys are still written.
                try {
                    jsonObject.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return jsonObject.toString();
    }



}
