/*
 * Holds the pieces of a module address: the full url, the module name and its parameters. Nothing
 * is parsed here; callers fill the fields.
 */
package android.szy.windvane.module;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A module address "waplugin://name?k=v&...": the original address, the module's name and its
 * parameters in order.
 */
public class ModuleInfo {
    private String mUrl;
    private String moduleName;
    /**
     * Insertion order is kept. Adding an existing key replaces its value but keeps its first
     * position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns the live map, so changes through it affect this object.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
