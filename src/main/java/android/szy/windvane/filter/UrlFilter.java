package android.szy.windvane.filter;

import android.szy.windvane.filter.rule.URLInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Intercepts page navigations: the first rule that matches a url stops the load and tells the listener.
 */
public class UrlFilter {
    private final List<URLInfo> rules = new ArrayList<>();
    private final UrlFilterListener listener;

    public UrlFilter(UrlFilterListener listener) {
        this.listener = listener;
    }

    public void addRule(URLInfo rule) {
        if (rule != null) {
            rules.add(rule);
        }
    }

    /** @return true when a rule took the url (the page must not load it). */
    public boolean filtrate(String url) {
        for (URLInfo rule : rules) {
            if (rule.matches(url)) {
                rule.setUrl(url);
                if (listener != null) {
                    listener.onUrlIntercept(rule, rule.getCode());
                }
                return true;
            }
        }
        return false;
    }
}
