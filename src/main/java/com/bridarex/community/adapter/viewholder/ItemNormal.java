/*
 * Shows a topic row: the topic icon, title and description, plus a separator that is hidden on the
 * first row. onFindView binds the views first, and onBindData then casts the row data to FeedInfo
 * and fills them through bindFeedInfo. A tap anywhere on the row passes the post to clickComment
 * on a FeedPresent or TopicPresent presenter. With any other presenter the tap does nothing.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DensityUtils3;

public class ItemNormal extends BaseItemHolder {

    @Bind(R.id.riv_header)
    CircleImageView rivHeader;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.ll_cell_parent)
    LinearLayout llParent;

    @Bind(R.id.ll_communit_line)
    LinearLayout llCommunitLine;


    /**
     * Icon edge in dp, converted to pixels in buildThumbUrl.
     */
    private final int thumbSize = 66;


    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object data, int viewType) {
        // Data that is not a FeedInfo throws ClassCastException here.
        bindFeedInfo(position, itemView, (FeedInfo) data, viewType);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_community_normal;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
    }


    public void bindFeedInfo(final int position, @NonNull View itemView, @NonNull final FeedInfo info, int viewType) {


        // Uses the topic icon rather than a user avatar, and falls back to the default image when
        // the URL is empty.
        String headUrl = buildThumbUrl(info.getTopicIcon());
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(getActivityContext())
                    .load(headUrl)
                    .placeholder(R.drawable.default_image)
                    .dontAnimate()
                    .into(rivHeader);
        } else {
            rivHeader.setImageResource(R.drawable.default_image);
        }
        if (position == 0) {
            llCommunitLine.setVisibility(View.GONE);
        } else {
            llCommunitLine.setVisibility(View.VISIBLE);
        }
        // The fields named for a user and a time hold the topic title and the topic description in
        // this row.
        tvName.setText(info.getTopicTitle());
        tvTime.setText(info.getTopicDesc());
        // A new listener is set on each bind and captures this post, so a recycled row view opens
        // the post it currently shows.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickComment(info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickComment(info);
                }
            }
        });
    }


    //拼接url
    private String buildThumbUrl(String url) {

        String imgUrl;
        if (TextUtils.isEmpty(url)) {
            imgUrl = "";
        } else {

            int size = DensityUtils3.dpToPx(thumbSize);
            // Square request of the converted size, for example 198 px at density 3. Unlike the
            // avatar URL, it gets no resize mode and no CDN conversion.
            imgUrl = ImageUrlUtils.resizeImageUrl(url, size, size);
        }

        return imgUrl;
    }
}
