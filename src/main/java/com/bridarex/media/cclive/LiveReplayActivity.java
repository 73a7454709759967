package com.bridarex.media.cclive;

import android.app.Activity;

import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 直播回放
 */
@TrackName(name = "直播视频 回放")
public class LiveReplayActivity extends Activity {
}
