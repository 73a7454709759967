/*
 * Hosts a video-picking fragment and reacts to its callbacks: creating the screen adds a
 * SendLocalVideoFragment to the image grid with type 1 and the result list. Picking a video opens
 * VideoCutActivity with that video's path, and finishing the pick closes this activity.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.elraro.imageselect.activity.SendLocalVideoFragment;
import com.elraro.imageselect.model.VideoItem;

import java.util.ArrayList;

public class SendLocalVideoActivity2 extends BaseActivity implements View.OnClickListener,SendLocalVideoFragment.Callback {
    private ArrayList<String> resultList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.select_image_main_activity);
            getTitleHeaderBar().setVisibility(View.GONE);


            // Arguments the fragment reads; resultList is passed while still empty, since nothing
            // has been added to it before onCreate.
            Bundle b = new Bundle();


            Fragment fragment;
            b.putInt("type", 1);
            b.putStringArrayList("default_result", resultList);
            fragment = Fragment.instantiate(this, com.elraro.imageselect.activity.SendLocalVideoFragment.class.getName(), b);


            // Only the first creation adds the fragment, because after a restore the fragment
            // manager brings back the earlier instance and adding again would stack a second copy;
            // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
            if (savedInstanceState == null)
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.image_grid, fragment)
                    .commitAllowingStateLoss();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

    }




    @Override
    public void onVideoSelected(VideoItem item) {
        // Each pick starts the cutter right away with the picked path under the videoPath extra,
        // and this activity is not finished here.
        Intent mIntent=new Intent(this,VideoCutActivity.class);
        mIntent.putExtra("videoPath",item.path);
        startActivity(mIntent);

    }

    @Override
    public void onVideoUnselected(VideoItem item) {
        if(resultList.contains(item.path)){
            resultList.remove(item.path);
        }
    }



    @Override
    public void onFinishVideoSelect(ArrayList<String> selectedImages) {

        Log.d("444","onFinishImageSelect");
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
