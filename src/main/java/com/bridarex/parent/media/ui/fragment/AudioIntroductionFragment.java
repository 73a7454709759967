/*
 * Hosts the audio introduction in a WebView that uses the AudioIntroductionPresenter. The WebView
 * is found by id in initView and set up there with JavaScript, file access and DOM storage turned
 * on.
 */
package com.bridarex.parent.media.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.media.contract.AudioIntroductionContract;
import com.bridarex.parent.media.presenter.AudioIntroductionPresenter;

/**
 * 音频介绍的fragment
 *
 */
public class AudioIntroductionFragment extends BaseParentFragment<AudioIntroductionPresenter> implements AudioIntroductionContract.AudioIntroductionView {

    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_audio_introduction;
    }

    /**
     * Returning false turns off ButterKnife binding, so initView finds the WebView by hand.
     */
    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }

    @Override
    public void initView(View view, Bundle extras) {
        // The settings must be applied before any page is loaded for them to affect that page.
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected AudioIntroductionPresenter initPresenter() {
        return new AudioIntroductionPresenter();
    }
}
