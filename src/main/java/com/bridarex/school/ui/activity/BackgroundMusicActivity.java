/*
 * Fills an expandable list with the menus the presenter returns through onGetBgMusic, and plays
 * tracks with a single MediaPlayer as the adapter reports taps. mPlayer is non-null exactly while
 * a track is loading or playing. playMusic creates it and stopMusic releases it and resets the
 * adapter's play status, and every path that would start a new track calls stopMusic first.
 * Complete returns whatever the adapter holds as selected, which starts as the caller's extra.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.GrowupMusic;
import com.bridarex.school.adapter.BackgroundMusicListAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * Picks the background music of a life record: the /bgmusic menus in the expandable list, a tap
 * selects a track, a tap on the selected one plays or stops it. The choice goes back to the caller
 * under "default_music" (the extra it also hands in as the current choice).
 */
public class BackgroundMusicActivity extends BaseActivity implements FunModelContract.BackgroundMusicView,
        BackgroundMusicListAdapter.MusicItemChilkListener {

    /**
     * The same key carries the current choice in and the new choice back out.
     */
    public static final String EXTRA_MUSIC = "default_music";

    private ExpandableListView mListView;
    private BackgroundMusicListAdapter mAdapter;
    private FunModelPresenter mPresenter;
    /**
     * Null when nothing plays; a non-null value covers both the loading and the playing state.
     */
    private MediaPlayer mPlayer;

    @Override
    public boolean haveTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_music);
        ToolBarView tbTitle = (ToolBarView) findViewById(R.id.tb_background_music);
        tbTitle.setCenterText(R.string.background_music_title);
        tbTitle.setRightText(R.string.btn_complete);
        tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
            @Override
            public void onClickToolBarView(View v, ToolBarView.ViewType vt) {
                // Back sets no result, so the caller gets RESULT_CANCELED and keeps its old music.
                if (vt == ToolBarView.ViewType.LEFT_IMAGE) {
                    onBackPressed();
                } else if (vt == ToolBarView.ViewType.RIGHT_TEXT) {
                    Intent intent = new Intent();
                    // May still be the caller's original track, or null if none was handed in and
                    // none was tapped.
                    intent.putExtra(EXTRA_MUSIC, mAdapter.getSelcectMusic());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mListView = (ExpandableListView) findViewById(R.id.lv_background_music);
        mAdapter = new BackgroundMusicListAdapter(this);
        // getSerializableExtra returns null when the extra is missing, so the list then starts
        // with nothing selected.
        mAdapter.setSelcectMusic((GrowupMusic.Music) getIntent().getSerializableExtra(EXTRA_MUSIC));
        mAdapter.setMusicItemChilkListener(this);
        mListView.setAdapter(mAdapter);

        mPresenter = new FunModelPresenter(this);
        mPresenter.setBackgroundMusicView(this);
        mPresenter.getBgMusic();
    }

    @Override
    public void onGetBgMusic(int code, String msg, GrowupMusic music) {
        // Only code 10000 with a non-null menu list replaces the rows; any other answer leaves the
        // list as it was.
        if (code == 10000 && music != null && music.getMusicmenu() != null) {
            mAdapter.replaceAll(music.getMusicmenu());
            // Every group is expanded so all tracks are visible without a tap on a header.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
        }
    }

    @Override
    public void onMusicSelected(GrowupMusic.Music selected) {
        // Releases the previous track's player before playMusic overwrites mPlayer.
        stopMusic();
        mAdapter.setSelcectMusic(selected);
        playMusic(selected);
    }

    @Override
    public void onMusicPlayClick(GrowupMusic.Music selected) {
        // Because mPlayer is set while loading, a tap during loading also cancels the track.
        if (mPlayer != null) {
            stopMusic();
        } else {
            playMusic(selected);
        }
    }

    private void playMusic(GrowupMusic.Music music) {
        mPlayer = new MediaPlayer();
        mAdapter.setMusicPlayStatus(BackgroundMusicListAdapter.MUSIC_PLAY_STATUS_LOADING);
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(music.getMusicurl());
            // prepareAsync keeps the fetch off the UI thread, so start and the PLAY status wait
            // for this callback.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mAdapter.setMusicPlayStatus(BackgroundMusicListAdapter.MUSIC_PLAY_STATUS_PLAY);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion lets the next tap start the track again from the
                    // beginning.
                    stopMusic();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure during setup, such as a rejected URL, releases the player and shows the
            // stopped state.
            stopMusic();
        }
    }

    private void stopMusic() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // The status is reset even when there was no player, so the adapter never stays in
        // LOADING.
        mAdapter.setMusicPlayStatus(BackgroundMusicListAdapter.MUSIC_PLAY_STATUS_STOP);
    }

    @Override
    protected void onDestroy() {
        // Stops playback together with the screen so the player is not left running.
        stopMusic();
        super.onDestroy();
    }
}
