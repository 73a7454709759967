/*
 * Full-screen activity that hosts an AudioAlbumPlayFragment in its fl_list container. startAlbum
 * puts the album id and a true album flag into the launch intent. getBundleExtras reads them back
 * into fields, and initView then uses isAlbum to build the fragment.
 */
package com.bridarex.parent.media.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.media.ui.fragment.AudioAlbumPlayFragment;

public class AudioCourseActivity extends BaseParentActivity {

    private static final String KEY_IS_ALBUM = "is_album";
    private static final String KEY_ALBUM_ID = "album_id";

    private String albumId;
    private boolean isAlbum;

    public static void startAlbum(Activity activity, String albumId) {
        start(activity, true, albumId);
    }

    /**
     * Private, so the only way in through this class is startAlbum, which always passes true for
     * the album flag.
     */
    private static void start(Activity activity, boolean iaAlbum, String albumId) {
        Intent intent = new Intent(activity, AudioCourseActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_IS_ALBUM, iaAlbum);
        activity.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // albumId is read here but is not passed to the fragment in initView.
        albumId = extras.getString(KEY_ALBUM_ID);
        isAlbum = extras.getBoolean(KEY_IS_ALBUM);
    }


    @Override
    public boolean enabledVisibleToolBar() {
        // Returning false hides the base activity's toolbar.
        return false;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // When the activity is recreated, the fragment manager restores the fragment under this
        // tag, so this check stops a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentByTag("audioPlayFragment") != null) {
            return;
        }
        AudioAlbumPlayFragment fragment = AudioAlbumPlayFragment.newInstance(isAlbum);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.fl_list, fragment, "audioPlayFragment");

        // commitAllowingStateLoss does not throw when the activity's state has already been saved;
        // in that case the add may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain the fl_list container that the fragment is added to.
        return R.layout.activity_audio_album_play;
    }
}
