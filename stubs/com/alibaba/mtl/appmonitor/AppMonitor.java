// Stand-in for the Alibaba MTL AppMonitor SDK: a plain stand-in that counts alarm results locally.
package com.alibaba.mtl.appmonitor;

import java.util.HashMap;
import java.util.Map;

public class AppMonitor {
    public static class Alarm {
        private static final Map<String, Integer> SUCCESS = new HashMap<>();

        public static synchronized void commitSuccess(String module, String monitorPoint) {
            String key = module + "/" + monitorPoint;
            Integer n = SUCCESS.get(key);
            SUCCESS.put(key, n == null ? 1 : n + 1);
        }

        public static synchronized int getSuccessCount(String module, String monitorPoint) {
            Integer n = SUCCESS.get(module + "/" + monitorPoint);
            return n == null ? 0 : n;
        }
    }
}
