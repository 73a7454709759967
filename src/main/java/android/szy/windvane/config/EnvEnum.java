/*
 * Each environment pairs a numeric key (0, 1 or 2) with a short string value, read back through
 * getKey and getValue.
 */
package android.szy.windvane.config;

/**
 * Hybrid 框架的运行环境：线上、预发、日常。
 */
public enum EnvEnum {
    ONLINE(0, "m"), PRE(1, "wapa"), DAILY(2, "waptest");

    private final int key;
    private final String value;

    EnvEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
