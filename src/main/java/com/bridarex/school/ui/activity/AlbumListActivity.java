/*
 * Shows every album photo in a grid and opens a full-size preview when one is tapped. All inputs
 * arrive as intent extras read in initData. The adapter reports taps back through onItemClick,
 * which passes the full URL list, the tapped position, the music and the archive id on to
 * PreviewAlbumImageActivity.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.GrowupMusic;
import com.bridarex.school.adapter.AlbumAllAdapter;
import com.bridarex.school.model.PhotoModel;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;

public class AlbumListActivity extends BaseActivity implements AlbumAllAdapter.OnItemClickListener{

     private ArrayList<String> albumPhotoUrls;
     private GridView albumGridView;
     private AlbumAllAdapter albumListAdapter;
     private GrowupMusic.Music music;
     private String archivesid;
     private int thumbSize;

     public static final  String EXTRA_PHOTO_URLS = "photo_urls";
     public static final String EXTRA_MUSIC = "music";
     public static final String EXTRA_GROWTHID = "extra_id";
     public static final String EXTRA_THUMBSIZE = "thumbsize";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        albumGridView = (GridView) findViewById(R.id.album_gv);
        initData();
    }


    private void initData(){
        mTitleHeaderBar.setTitle("所有相册");
        albumPhotoUrls =  getIntent().getStringArrayListExtra(EXTRA_PHOTO_URLS);
        music = (GrowupMusic.Music)getIntent().getSerializableExtra(EXTRA_MUSIC);
        archivesid = getIntent().getStringExtra(EXTRA_GROWTHID);
        // Defaults to 0 when the extra is absent, and the value is only forwarded to the preview.
        thumbSize = getIntent().getIntExtra(EXTRA_THUMBSIZE,0);
        // With a null or empty URL list no adapter is set, so the grid stays empty and no taps can
        // arrive.
        if (albumPhotoUrls != null && !albumPhotoUrls.isEmpty()) {
            albumListAdapter = new AlbumAllAdapter(this);
            albumListAdapter.setDatas(albumPhotoUrls);
            albumListAdapter.initItemSize(DensityUtils.getScreenWidth(this));
            albumListAdapter.setOnItemClickListener(this);
            albumGridView.setAdapter(albumListAdapter);
        }
    }

    @Override
    public void onItemClick(int position) {
        PhotoModel photoModel = new PhotoModel();
        photoModel.setBigPics(albumPhotoUrls);
        // Sends the whole list plus the tapped index rather than only the tapped URL.
        photoModel.setCurrentPos(position);
        photoModel.setBackgroundMusic(music);
        EventTracker.onEvent("02_01_27_intoviewphoto");
        // These extra keys differ from the EXTRA_ constants this activity reads, and "from" is
        // always sent as 1.
        IntentBuilder.create(this,PreviewAlbumImageActivity.class).put("previewiamges",photoModel).put("from",1)
                .put("archivesid",archivesid).put("thumbsize",thumbSize).start();
    }


}
