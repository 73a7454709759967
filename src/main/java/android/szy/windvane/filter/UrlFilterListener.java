package android.szy.windvane.filter;

import android.szy.windvane.filter.rule.URLInfo;

/**
 * Told about a url that a UrlFilter rule intercepted; type is the rule's code.
 */
public interface UrlFilterListener {
    void onUrlIntercept(URLInfo url, int type);
}
