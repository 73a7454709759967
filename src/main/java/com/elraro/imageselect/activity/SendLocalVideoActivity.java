/*
 * Activity that hosts SendLocalVideoFragment in single-pick mode and returns the picked video to
 * its caller. onCreate adds the fragment to the image grid container. The fragment then calls back
 * through its Callback interface, and onVideoSelected puts the path into the result intent and
 * finishes.
 */
package com.elraro.imageselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elraro.customcamera.R;
import com.elraro.imageselect.model.VideoItem;

import java.util.ArrayList;

/**
 * 用来选择本地视频主界面: hosts SendLocalVideoFragment (one video); the picked video's path comes
 * back as "return_select_video_path" (ImageSelectLauncher.EXTRA_VIDEO_PATH) with RESULT_OK.
 */
public class SendLocalVideoActivity extends FragmentActivity implements SendLocalVideoFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image_main_activity);
        Bundle args = new Bundle();
        // Single mode makes the fragment report the first tap through onVideoSelected and hide its
        // send button.
        args.putInt("type", SendLocalVideoFragment.TYPE_SINGLE);
        Fragment fragment = Fragment.instantiate(this, SendLocalVideoFragment.class.getName(), args);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onVideoSelected(VideoItem item) {
        Intent data = new Intent();
        // item.path is the file path that queryVideos read from the media store's DATA column.
        data.putExtra("return_select_video_path", item.path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onVideoUnselected(VideoItem item) {
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onFinishVideoSelect(ArrayList<String> selectedVideos) {
        finish();
    }
}
