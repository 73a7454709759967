/*
 * Keeps one process-wide list of WebView client filters, a SimplePriorityList created with the
 * argument 5. registerFilter and removeFilter forward to that list and return its result. The list
 * is static, so every caller shares the same filters.
 */
package android.szy.windvane.webview.manager;

import android.szy.windvane.util.SimplePriorityList;
import android.szy.windvane.webview.filter.HybridWebViewClientFilter;

import java.util.List;

/**
 * filter 集中管理类
 */

public class WVFilterManager {
    private static List<HybridWebViewClientFilter> filterList = new SimplePriorityList<>(5);
    private static WVFilterManager instance=null;

    private WVFilterManager(){}

    public static WVFilterManager getInstance() {
        if (instance == null) {
            synchronized ("") {
                if (instance == null) {
                    instance = new WVFilterManager();
                }
            }
        }

        return instance;
    }

    public boolean registerFilter(HybridWebViewClientFilter filter){
        return filterList.add(filter);
    }
    public boolean removeFilter(HybridWebViewClientFilter filter){
        return filterList.remove(filter);
    }

    public List<HybridWebViewClientFilter> getFilterList() {
        // Returns the live list itself, so changes made through it affect all callers.
        return filterList;
    }
}
