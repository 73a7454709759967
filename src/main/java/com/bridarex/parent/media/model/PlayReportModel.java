/*
 * Logs a play event for a video or audio album to HitLogManager and picks the event id by media
 * type.
 */
package com.bridarex.parent.media.model;

import android.text.TextUtils;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.quatevex.common.utils.LogUtil;

public class PlayReportModel extends BaseParentModel {

    private final static String TAG = "VideoAudioPlayReportModel";

    public static int TYPE_VIDEO = 0;
    public static int TYPE_AUDIO = 1;

    public void reportPlay(String name, String albumid, int type) {
        // TextUtils.isEmpty covers both null and empty, so a missing album id reports nothing.
        if (TextUtils.isEmpty(albumid)) {
            return;
        } else {
            // Any type other than TYPE_VIDEO or TYPE_AUDIO falls through both branches and reports
            // nothing.
            if (type == TYPE_VIDEO) {
                LogUtil.error(TAG, "需要上报播放 视频 - " + name + " - albumId," + albumid);
                HitLogManager.getInstance().logHit(ZtEventIds.zt2830049, albumid);
            } else if (type == TYPE_AUDIO) {
                LogUtil.error(TAG, "需要上报播放 音频 - " + name + " - albumId," + albumid);
                HitLogManager.getInstance().logHit(ZtEventIds.zt2830050, albumid);
            }
        }
    }
}
