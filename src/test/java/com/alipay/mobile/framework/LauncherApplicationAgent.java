package com.alipay.mobile.framework;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test fixture in place of the host framework's launcher agent, which RealTimeReceiver reaches by reflection:
 * its micro-application context hands out a config service that answers the values a test has put in
 * {@link #config}, and the application context the test gives it.
 */
public class LauncherApplicationAgent {
    public static final Map<String, String> config = new ConcurrentHashMap<>();
    public static Context appContext;
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroContext getMicroApplicationContext() {
        return new MicroContext();
    }

    public static class MicroContext {
        public Object findServiceByInterface(String name) {
            return "com.alipay.mobile.base.config.ConfigService".equals(name) ? new ConfigService() : null;
        }

        public Context getApplicationContext() {
            return appContext;
        }
    }

    public static class ConfigService {
        public String getConfig(String key) {
            return config.get(key);
        }
    }
}
