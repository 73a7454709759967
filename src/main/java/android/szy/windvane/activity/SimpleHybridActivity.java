/*
 * Shows a single URL with no URL filtering. The base class's view controller becomes the content
 * view and loads the url and postData values, and its child views are removed on destroy.
 */
package android.szy.windvane.activity;

import android.os.Bundle;
import android.szy.windvane.filter.UrlFilter;
import android.szy.windvane.filter.UrlFilterListener;
import android.szy.windvane.filter.rule.URLInfo;
import android.view.ViewGroup;

/**
 * 加载单一url页面的Hybrid页面
 *
 */
public class SimpleHybridActivity extends BaseHybridActivity implements UrlFilterListener {

    protected ViewGroup rootView;

    /*
    * 不使用UrlFilter
    */
    @Override
    protected UrlFilter createFilter() {
        // Returning null means no UrlFilter is created for this page.
        return null;
    }

    @Override
    public void onUrlIntercept(URLInfo url, int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = this.mViewController;
        setContentView(rootView);
        mViewController.loadUrl(url, postData);
    }

    @Override
    protected void onDestroy() {
        rootView.removeAllViews();
        super.onDestroy();
    }
}
