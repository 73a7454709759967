/*
 * Single callback sharing content of a given type, with title and picture URL, to a target id.
 */
package com.bridarex.parent.inter;

import android.content.Context;

/**
 * @des 分享消息到IMlistener
 */

public interface ShareIMListener {
    void onShareIM(Context context,String content,int type,String targetId,String title,String sharePicUrl);
}
