// Stand-in for the image picker library (com.common.imagepicker): shows ImagePicker's selection one
// image a page, starting at EXTRA_SELECTED_IMAGE_POSITION; going back returns RESULT_CODE_ITEMS with
// the selection and the "isOrigin" flag it was given.
package com.common.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.imagepicker.ImagePicker;
import com.common.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;

import cn.quatevex.image.picker.bean.ImageItem;

public class ImagePreviewActivity extends Activity {

    private boolean isOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOrigin = getIntent().getBooleanExtra("isOrigin", false);
        final ArrayList<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
        ViewPagerFixed pager = new ViewPagerFixed(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // Pages are plain ImageViews decoded straight from the file at half width and
                // height (sample size 2), with no zoom, unlike the library, whose pages are
                // zoomable photo views loaded through its configured image loader.
                imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath(), options));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setLocked(images.size() <= 1);
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position);
        }
        setContentView(pager);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("isOrigin", isOrigin);
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, ImagePicker.getInstance().getSelectedImages());
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        super.onBackPressed();
    }
}
