/*
 * Sends a quit-watch request for the given live id through LivePlayModel and ignores both success
 * and failure.
 */
package com.bridarex.videolive.presenter;

import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.videolive.model.ILivePlayModel;
import com.bridarex.videolive.model.LivePlayModel;

public class LiveQuitPresenter {
    private ILivePlayModel model;

    public LiveQuitPresenter() {
        this.model = new LivePlayModel();
    }

    public void quitLive(String liveId) {
        // Both callbacks are empty, so a failed quit request has no visible effect.
        model.quitWatchLive(liveId, new MainThreadCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onFail(String errorMessage) {
            }
        });
    }



}
