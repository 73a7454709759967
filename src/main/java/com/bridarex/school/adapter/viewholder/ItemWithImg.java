/*
 * Binds a picture post into a nine-image grid. The comma-separated picurls are split into full
 * URLs and matching thumbnail URLs, and a new WithNumNineAdapter carrying the record feeds the
 * grid. The footer shows either the group time or an unread marker.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.bridarex.school.adapter.WithNumNineAdapter;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.app.Core;
import com.calvorix.util.LocalDisplay;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemWithImg extends BaseItemDelegate {
    private final static String TAG = "ItemWithImg";
    /**
     * Both sizes are computed once, at class initialisation, from the application context: 85dp
     * for grid cells and 320dp when a post has only one picture.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 85);
    private static final int SIMGLE_IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 320);

    private NineImageView mNineImageView;
    private TextView tv_time_stamp;
    private WithNumNineAdapter mWithNumNineAdapter;
    private MsgView mMsgView;

    @Override
    public int getViewRes() {
        return R.layout.include_liferecord_img;
    }

    @Override
    public void onFindView(@NonNull View v) {
        mNineImageView = (NineImageView) v.findViewById(R.id.nineImageView);
        tv_time_stamp = (TextView) v.findViewById(R.id.tv_time_stamp);
        mMsgView = (MsgView) v.findViewById(R.id.msg);
    }

    /**
     * The width depends on the size of the whole list, not on the item. A single picture requests
     * 320dp, and two or more request 85dp. The same value is passed as both dimensions, and the
     * resulting URL goes through WebpUtil.appendWebPUrl.
     */
    private String getThumbPic(List<String> pics, String t) {
        int mImageWidth = IMAGE_WIDTH;
        if (pics.size() == 1)
            mImageWidth = SIMGLE_IMAGE_WIDTH;

        return WebpUtil.appendWebPUrl(Utility.getQiniuImageUrl(t, mImageWidth, mImageWidth));
    }

    /**
     * Keeps the order and count of pics, so the thumbnail at index i belongs to the picture at
     * index i.
     */
    private List<String> getThumbs(List<String> pics) {
        List<String> thumbs = new ArrayList<>();
        for (String t : pics) {
            String thumb = getThumbPic(pics, t);
            thumbs.add(thumb);
        }
        return thumbs;
    }

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType) {
        // bgmusic is checked for null before use. It is shown only when the record has a music
        // URL.
        if (bgmusic != null) {
            if (!TextUtils.isEmpty(data.getMusicurl())) {
                bgmusic.setVisibility(View.VISIBLE);
            } else {
                bgmusic.setVisibility(View.GONE);
            }
        }
        // When picurls is null or empty, the grid, timestamp and marker are left as they were.
        if (!TextUtils.isEmpty(data.getPicurls())) {
            // split(",") drops trailing empty strings, so "a,b," gives two URLs, while "a,,b"
            // keeps an empty middle entry.
            String imgUrls[] = data.getPicurls().split(",");
            // A new adapter is built on every bind so that it carries this record as its extra
            // data.
            mWithNumNineAdapter = new WithNumNineAdapter(context, getPresenter());
            mWithNumNineAdapter.setExtraData(data);
            mNineImageView.setAdapter(mWithNumNineAdapter);
            mNineImageView.setImagesData(Arrays.asList(imgUrls));
            mNineImageView.setImageThumb(getThumbs(Arrays.asList(imgUrls)));
            if (TextUtils.isEmpty(data.getGroupTime())) {
                // INVISIBLE, unlike GONE, keeps the space of the timestamp in the layout.
                tv_time_stamp.setVisibility(View.INVISIBLE);
                mMsgView.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(mMsgView, 0);
                UnreadMsgUtils.setSize(mMsgView, LocalDisplay.dp2px(7.5f));
            } else {
                tv_time_stamp.setText(data.getGroupTime());
                tv_time_stamp.setVisibility(View.VISIBLE);
                mMsgView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
