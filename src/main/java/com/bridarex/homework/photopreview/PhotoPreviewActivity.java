/*
 * Full-screen swipeable gallery for a list of image URLs, opened at a chosen position. start packs
 * the list and the index into the intent; onCreate reads the list, and initView builds a ViewPager
 * whose adapter makes one PictureSlideFragment per URL. The activity listens to its own pager, so
 * the title shows the current position as "n/total" as pages change.
 */
package com.bridarex.homework.photopreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;

import java.util.ArrayList;

public class PhotoPreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_IMAGE_INDEX = "iamge_index";
    private static final String EXTRA_PHOTO_LIST = "photo_list";

    private ArrayList<String> mList;

    /**
     * Index of the page currently shown, kept in step by onPageSelected.
     */
    private int mImageIndex;

    private TextView tvTitle;

    private ViewPager mViewPager;

    public static void start(Context context, ArrayList<String> imageUrls, int position){
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_PHOTO_LIST, imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_photo_preview);
        mList = getIntent().getStringArrayListExtra(EXTRA_PHOTO_LIST);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        // Falls back to page 0 when no index was passed; an out-of-range index leaves the pager on
        // its first page and the title is not set here.
        mImageIndex  = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        if (mImageIndex >= 0 && mImageIndex < mList.size()) {
            mViewPager.setCurrentItem(mImageIndex);
            // Called by hand because ViewPager reports no selection when the item is already
            // current, as with index 0, so otherwise the title would not be set.
            onPageSelected(mImageIndex);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mImageIndex = i;
        // i+1 is computed before the string join, so page 0 of 4 reads "1/4".
        tvTitle.setText(i+1 + "/" +mList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the rest,
     * so a long photo list does not hold every page in memory.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PictureSlideFragment.newInstance(mList.get(position));
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return mList != null ? mList.size(): 0;
        }
    }
}
