/*
 * Binds a video record row as a still frame. onFindView sizes the row to the full screen width at
 * a 4:3 ratio, and bindData loads a frame of the video into the image view, using a query appended
 * to the video's URL.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.calvorix.util.LocalDisplay;

public class ItemVithVideo extends BaseItemDelegate {

    private TextView tvDuration;
    private ImageView mSuperImageView;
    private ImageView webThumb;
    private TextView webTitle;

    @Override
    public int getViewRes() {
        return R.layout.dynamic_item_video;
    }

    @Override
    public void onFindView(@NonNull View parent) {
        mSuperImageView = (ImageView) parent.findViewById(R.id.iv_video);
        tvDuration = (TextView) parent.findViewById(R.id.video_duration);
        // The parent must already have layout params; a 1080-pixel-wide screen gives a row 810
        // pixels high.
        ViewGroup.LayoutParams p = parent.getLayoutParams();
        p.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        p.height = (int) (p.width * 3.0 / 4.0);
        parent.setLayoutParams(p);
    }

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType) {
        // The frame query is always added with ?, asking for a jpg at offset 1 with automatic
        // rotation and a width of 300 dp in pixels; a null video URL throws from the StringBuffer
        // constructor.
        String url = new StringBuffer(data.getVideourl())
                .append("?vframe/jpg/offset/1/rotate/auto/w/")
                .append(LocalDisplay.dp2px(300)).toString();
        Glide.with(getActivityContext())
                .load(url)
                .placeholder(R.drawable.default_image)
                .into(mSuperImageView);
    }

}
