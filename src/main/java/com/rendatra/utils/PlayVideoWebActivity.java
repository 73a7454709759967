/*
 * Plays one video full screen, taking its address and title from the launching intent and starting
 * playback at once. onCreate sets the window flags and layout, hides the inherited header bar,
 * wires the back view, then calls playVideo. playVideo resets the player, loads a thumbnail, sets
 * it up and clicks its start button. Back presses go to the player first, and onPause releases
 * every player.
 */
package com.rendatra.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import videoplayer_lib.JCVideoPlayer;
import videoplayer_lib.JCVideoPlayerStandard;

public class PlayVideoWebActivity extends BaseActivity {

    @Bind(R.id.custom_videoplayer_standard)
    JCVideoPlayerStandard mStandardVideo;

    @Bind(R.id.ly_title_bar_back)
    RelativeLayout viewBack;

    @Bind(R.id.view_title_bar)
    FontTextView viewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays on while this window shows, so the display timeout does not interrupt
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_play_course_video);
        // The status and navigation bars are hidden, and the immersive flag keeps them hidden
        // while the user interacts with the video.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The base header bar is hidden because the layout's own title bar, viewTitle with
        // viewBack, takes its place.
        mTitleHeaderBar.setVisibility(View.GONE);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard keeps a quick second tap from sending a second back
                // press.
                if(!AppUtils.isDoubleClick()){
                    onBackPressed();
                }
            }
        });
        Intent mIntent = getIntent();
        String  url        = mIntent.getStringExtra("decodeUrl");
        String title = mIntent.getStringExtra("title");
        mStandardVideo.backButton.setImageResource(R.drawable.selector_btn_back);
        // A missing title extra becomes an empty string, so neither the title view nor the player
        // receives null.
        if(title==null)title="";
        viewTitle.setText(title);
        playVideo(url,title);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player does not consume the back press itself.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released whenever the activity pauses, so leaving the screen stops
        // playback.
        JCVideoPlayer.releaseAllVideos();
    }

    private void playVideo(String courseVideo,String title){
        // The player is released before setUp, so no earlier state carries into the new video.
        mStandardVideo.release();
        ImageLoader.displayThumbnail(new ValueHolder(this),mStandardVideo.thumbImageView,courseVideo);
        mStandardVideo.setUp(courseVideo,0,title);
        // The player's own title view is hidden because viewTitle already shows the same title.
        mStandardVideo.titleTextView.setVisibility(View.GONE);
        // Clicking the start button programmatically begins playback without a user tap.
        mStandardVideo.startButton.performClick();
    }
}
