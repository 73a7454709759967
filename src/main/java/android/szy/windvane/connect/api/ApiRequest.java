package android.szy.windvane.connect.api;

import java.util.HashMap;
import java.util.Map;

/**
 * A gateway API call: name, version and parameters, turned into url and body by an IApiAdapter.
 */
public class ApiRequest {
    private String api;
    private String version;
    private final Map<String, String> params = new HashMap<>();

    public ApiRequest(String api, String version) {
        this.api = api;
        this.version = version;
    }

    public String getApi() {
        return api;
    }

    public String getVersion() {
        return version;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
