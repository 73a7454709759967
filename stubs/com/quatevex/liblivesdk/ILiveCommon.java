// Stand-in for the maker's live-video SDK module (com.quatevex.liblivesdk, a wrapper over a native
// live/VOD engine that is not in this build): the player the live screens drive, drawing into V.
package com.quatevex.liblivesdk;

import android.content.Context;
import android.view.View;

public interface ILiveCommon<V extends View> {

    /** Binds the player to the view it draws into and the listener it reports to. */
    void init(Context context, V videoView, IlivePlayListener listener);

    /** Starts playing url (startPosition in milliseconds); false when it can't be started. */
    boolean startPlay(String url, int playType, int startPosition);

    void pausePlay();

    void resumePlay();

    /** Moves to position (milliseconds). */
    void seekPlay(int position);

    /** Stops playing; clearLastFrame also blanks the picture left on the view. */
    void stopPlay(boolean clearLastFrame);

    /** Stops and lets go of the view and the listener. */
    void release();
}
