package android.szy.windvane.filter.rule;

import java.util.regex.Pattern;

/**
 * One interception rule of a UrlFilter: urls matching pattern are handed to the listener with code;
 * url is the address that matched.
 */
public class URLInfo {
    private final int code;
    private final Pattern pattern;
    private String url;

    public URLInfo(int code, String regex) {
        this.code = code;
        this.pattern = Pattern.compile(regex);
    }

    public int getCode() {
        return code;
    }

    public boolean matches(String url) {
        return url != null && pattern.matcher(url).find();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
