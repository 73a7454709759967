// Stand-in for the maker's live-video SDK module (com.quatevex.liblivesdk): the live-stream player,
// TxLiveCommon's MediaPlayer playback without progress reports (a live stream has no length).
package com.quatevex.liblivesdk;

public class LivePlayer extends TxLiveCommon {

    @Override
    protected boolean reportsProgress() {
        return false;
    }
}
