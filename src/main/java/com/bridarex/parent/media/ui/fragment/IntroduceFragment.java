/*
 * Shows an introduction as HTML in a WebView inside a scroll view. The owner sets the HTML string,
 * and initView finds the views and shows the loading layout. Each time the fragment becomes
 * visible, setData picks the empty layout for blank text or the error layout for the LOAD_ERROR
 * marker, or it hides the status layout and loads the HTML. The hasLoad flag lets the WebView be
 * set up and loaded once, while later visibility calls still choose the status layout again.
 * Scrolling below the top shows a shadow image.
 */
package com.bridarex.parent.media.ui.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

/**
 * 介绍
 */

public class IntroduceFragment extends BaseParentFragment {

    private static final String TAG="IntroduceFragment";
    /**
     * Holds HTML text, not an address: it is loaded as text/html data.
     */
    private String introduceUrl;

    private WebView mWebView;
    private RelativeLayout rl_all_view;

    private ImageView img_shadow;
    private NestedScrollView mNestedScrollView;
    /**
     * Set on the first load so that later onVisible calls neither reconfigure nor reload the
     * WebView.
     */
    private boolean hasLoad;    //是否已经加载
    private boolean isXimalaya; //是否喜马拉雅的数据
    /**
     * When introduceUrl equals this marker, the error layout is shown instead of loading the
     * WebView.
     */
    public static final String LOAD_ERROR =  "load_error";

    public static IntroduceFragment getIntroduceFragment(){
        return new IntroduceFragment();
    }

    public void setWebViewHtmlStr(String webViewHtmlStr) {
        this.introduceUrl = webViewHtmlStr;
    }

    public void setXimalaya(boolean isXimalaya) {
        this.isXimalaya = isXimalaya;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        setData();
    }

    private void setData() {
        // The blank check runs first, so blank text never reaches the marker comparison or the
        // WebView.
        if (StringUtils2.isBlank(introduceUrl)) {
            showEmptyLayout();
        } else if (LOAD_ERROR.equals(introduceUrl)) {
            showLoadErrorLayout();
        } else {
            hideStatusLayout();
            initWebView();
        }
    }


    private void initWebView() {
        // Before initView, mWebView is null and hasLoad stays false, so a later onVisible can
        // still load.
        if (mWebView!=null && !hasLoad) {
            hasLoad = true;
            mWebView.getSettings().setJavaScriptEnabled(true);  // 设置与Js交互的权限
            mWebView.getSettings().setAllowFileAccess(true);    // 设置允许访问文件数据
            mWebView.getSettings().setDomStorageEnabled(true);  // 设置开启DOM CSS storage 功能
           mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });

            mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    LogUtil.error(TAG, "滚动监听 mNestedScrollView- l:" + scrollX +",t:" + scrollY +
                            ",oldl:" + oldScrollX + ",oldt:" + oldScrollY);
                    // Any offset past the top shows the shadow: scrolling to 12 shows it, and
                    // returning to 0 hides it.
                    if (scrollY > 0) {
                        img_shadow.setVisibility(View.VISIBLE);
                    } else {
                        img_shadow.setVisibility(View.GONE);
                    }
                }
            });

            if (!StringUtils2.isBlank(introduceUrl)) {
                // Loaded as inline data with about:blank as the base URL and UTF-8 encoding; the
                // last argument is the history URL.
                mWebView.loadDataWithBaseURL("about:blank", introduceUrl, "text/html", "utf-8", null);
            }
        }
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.webview);
        rl_all_view = view.findViewById(R.id.rl_all_view);
        img_shadow=view.findViewById(R.id.img_shadow);
        mNestedScrollView=view.findViewById(R.id.nested_view);
        // The loading layout stays until the first onVisible replaces it.
        showLoadingLayout();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        // The status layouts (loading, empty, error) are placed over rl_all_view.
        return R.id.rl_all_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
