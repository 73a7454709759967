/*
 * Groups the interfaces the web screen's parts talk through. View covers reloading, titles,
 * loading, invitations and navigation to other screens or web pages. Presenter decides URL
 * interception for the X5 WebView, PayView receives payment data and results, and ShareView
 * toggles the share button's visibility.
 */
package com.quatevex.subscription.web;

import android.content.Intent;

import com.quatevex.common.bean.Link;
import com.tencent.smtt.sdk.WebView;

public interface IWebAPIContract {

    interface View {
        void reloadURL(String url);

        void onShowLoading();

        void finishActivity();

        void setWebTitle(String title);

        String getWebUrl();

        void onInviteInstall(String detail);

        void onInviteJoin(String detail);

        void readyGo(Intent intent);

        void readyGoThenKill(Intent intent);

        void readyGoWeb(String url, String title);
    }

    interface Presenter {

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    interface PayView {

        void PostPayData(Link link);

        void PayDetail(int channel, boolean isSucess);
    }

    interface ShareView {
        void setShareBtnVisible(int visibility);
    }
}
