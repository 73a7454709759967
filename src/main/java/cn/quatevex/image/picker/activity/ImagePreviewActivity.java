/*
 * Builds its screen in code: a pager of full-screen images over a bottom bar with the
 * original-size check box and a done button. onCreate copies the page list once from the shared
 * picker, so later changes to the picker's lists do not reach the pager. mCbOrigin starts from the
 * incoming extra, and both the done button and onBackPressed read it, so both answers carry the
 * switch's state. The selection is not changed here; the done answer passes on the picker's
 * current selection.
 */
package cn.quatevex.image.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;

import java.util.ArrayList;

import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImageLoader;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;
import cn.quatevex.image.picker.view.ViewPagerFixed;

/**
 * Large-image preview of the picker. "extra_image_source" 0 pages through the selection, 1 through
 * the current folder's images (videos left out, as ImageGridActivity counts the position);
 * "selected_image_position" is the first page and "extra_image_origin" the original-size switch.
 * Back answers 1005 with the switch; the done button answers 1004 with the switch and the
 * selection (the callers then read ImagePickerHolder's selection).
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Created in onCreate and read on back and on done; both answers report whether it is checked.
     */
    private CheckBox mCbOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker imagePicker = ImagePickerHolder.getInstance();
        final ArrayList<ImageItem> images = new ArrayList<>();
        // Source 1 drops videos, so page positions count images only and match the position the
        // grid sends; any other value, including a missing extra, shows the selection.
        if (getIntent().getIntExtra(ImagePicker.EXTRA_IMAGE_SOURCE, 0) == 1) {
            for (ImageItem item : imagePicker.getCurrentImages()) {
                if (!item.isVideo) {
                    images.add(item);
                }
            }
        } else {
            // This is a copy, so the page count stays fixed even if the selection changes while
            // the screen is open.
            images.addAll(imagePicker.getSelectedImages());
        }

        ViewPagerFixed pager = new ViewPagerFixed(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its ImageView, so the view is its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = images.get(position).getPath();
                ImageLoader loader = imagePicker.getImageLoader();
                // The loader is asked for a screen-sized image. Without a loader the file is
                // decoded directly at half width and height (inSampleSize 2), so 4000x3000 becomes
                // 2000x1500.
                if (loader != null) {
                    loader.displayImagePath(ImagePreviewActivity.this, path, imageView,
                            getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels, 0);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
                }
                // instantiateItem must add the view to the container before returning it, as
                // PagerAdapter requires.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page keeps pages that have scrolled away out of the container.
                container.removeView((View) object);
            }
        });
        // With zero or one image, swiping is turned off.
        pager.setLocked(images.size() <= 1);
        int position = getIntent().getIntExtra(ImagePicker.SELECTED_IMAGE_POSITION, 0);
        // A position out of range leaves the pager on its first page instead of failing.
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position);
        }

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0xCC000000);
        mCbOrigin = new CheckBox(this);
        mCbOrigin.setText(getString(R.string.origin));
        mCbOrigin.setTextColor(Color.WHITE);
        mCbOrigin.setChecked(getIntent().getBooleanExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, false));
        // Zero width with weight 1 lets the check box take the space beside the button, which
        // pushes the button to the end.
        bottomBar.addView(mCbOrigin, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnOk = new Button(this);
        btnOk.setText(getString(R.string.complete));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, mCbOrigin.isChecked());
                // This sends the picker's live selection, not the list of pages shown.
                result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
                setResult(1004, result);
                finish();
            }
        });
        bottomBar.addView(btnOk);

        FrameLayout root = new FrameLayout(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Back also answers, with 1005 and the switch, so the caller keeps the user's
        // original-size choice without pressing done.
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, mCbOrigin.isChecked());
        setResult(1005, result);
        // setResult has to come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }
}
