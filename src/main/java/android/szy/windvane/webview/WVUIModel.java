/*
 * Holds the view a page shows while loading, plus whether it should be visible.
 * HybridWebViewClient calls show on page start and hide on finish or error.
 */
package android.szy.windvane.webview;

import android.view.View;

/**
 * The hybrid web view's own UI: the loading view shown while a page loads.
 */
public class WVUIModel {
    private View loadingView;
    /**
     * Updated even when no loading view is set, so isLoadingShown reflects the last show or hide
     * call.
     */
    private boolean loadingShown;

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void showLoadingView() {
        loadingShown = true;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        loadingShown = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }
}
