package com.bridarex.web;

import android.content.Intent;

import com.bridarex.modelex.Link;

/**
 * The web page contract of the app's screens (WebApiPresenter and its views). It keeps the Presenter
 * and ShareView of com.quatevex.subscription.web.IWebAPIContract; its View adds the invite and
 * ranking calls of the app's pages (onInviteJoin takes two values here), PayView hands on the pay
 * link of a page, WorkDetailView re-opens a finished homework for editing.
 */
public interface IWebAPIContract extends com.quatevex.subscription.web.IWebAPIContract {

    interface View extends com.quatevex.subscription.web.IWebAPIContract.View {

        void reloadURL(String url);

        void finishActivity();

        void setWebTitle(String title);

        String getWebUrl();

        void onInviteInstall(String detail);

        void onInviteJoin(String first, String second);

        void onInviteJoinInPoint(String detail);

        void readyGo(Intent intent);

        void readyGoThenKill(Intent intent);

        void readyGoWeb(String url, String title);

        /** Pages with a real-time ranking open it; others have none. */
        default void onRealTimeRanking() {
        }

        /** Views without a loading state ignore it. */
        @Override
        default void onShowLoading() {
        }

        /** The one-value invite of the subscription pages is not sent by the app's presenter. */
        @Override
        default void onInviteJoin(String detail) {
        }
    }

    interface PayView {

        void PostPayData(Link link);
    }

    interface WorkDetailView {

        void reEdit(String finishedHomeworkId);
    }
}
