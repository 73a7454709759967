/*
 * Shows one video post as a list row: a cover image, a title, a "subject · play count" line and a
 * divider. A tap on the row is sent to whichever presenter type the holder has. onFindView binds
 * the fields from the layout named by getViewRes and must run before onBindData, which casts the
 * item to FeedInfo and fills the row through bindFeed. formatCover sizes and formats the cover URL
 * before Glide loads it.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.PostContent;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DensityUtils3;

public class ItemVideo extends BaseItemHolder {


    @Bind(R.id.ll_cell_parent)
    LinearLayout llParent;

    @Bind(R.id.riv_header)
    CircleImageView rivHeader;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.iv_play)
    ImageView ivPlay;

    @Bind(R.id.ll_communit_line)
    LinearLayout llCommunitLine;

    /**
     * Passed to DensityUtils3.screenWidth; the result becomes both the width and the height
     * requested in the cover URL.
     */
    private final int coverSize = 65;


    @Override
    public void onBindData(int position, @NonNull View convertView, @NonNull Object data, int layoutType) {
        // Any item that is not a FeedInfo fails here with a ClassCastException.
        FeedInfo feedInfo = (FeedInfo) data;
        bindFeed(position, convertView, feedInfo, layoutType);

    }

    @Override
    public int getViewRes() {
        return R.layout.item_community_video;
    }

    @Override
    public void onFindView(@NonNull View convertView) {

        ButterKnife.bind(this, convertView);
    }

    public void bindFeed(int position, @NonNull View convertView, @NonNull final FeedInfo feedInfo, int itemType) {
        PostContent postContent = feedInfo.getContent();
        // formatCover returns an empty string for a null or empty cover, which sends the row to
        // the else branch and the default image.
        String cover = formatCover(postContent.getCover());
        if (!TextUtils.isEmpty(cover)) {
            // The default image also serves as the placeholder while loading, and dontAnimate
            // turns off Glide's transition when the loaded image is set.
            Glide.with(getActivityContext())
                    .load(cover)
                    .placeholder(R.drawable.default_image)
                    .dontAnimate()
                    .into(rivHeader);
        } else {
            rivHeader.setImageResource(R.drawable.default_image);
        }
        // The first row hides its divider, so only rows below another row show one.
        if (position == 0) {
            llCommunitLine.setVisibility(View.GONE);
        } else {
            llCommunitLine.setVisibility(View.VISIBLE);

        }
        tvName.setText(postContent.getTitle());
        String subJectStr = postContent.getSubject();
        String playNum = postContent.getPlaynum();
        // Example: subject "Tech" and play count "12" give "Tech · 12"; an empty subject with play
        // count "12" gives " · 12"; both empty leave the line blank.
        String extra = "";
        if (!TextUtils.isEmpty(subJectStr)) {
            extra = subJectStr;
        }
        if (!TextUtils.isEmpty(playNum)) {
            extra = extra + " · " + playNum;
        }
        tvTime.setText(extra);

        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is read when the tap happens, not when the row is bound; a presenter
                // of neither type makes the tap do nothing.
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickComment(feedInfo);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickComment(feedInfo);
                }
            }
        });


    }


    private String formatCover(String cover) {
        String coverPic = "";
        if (!TextUtils.isEmpty(cover)) {
            // Height copies width, so the URL asks for a square image; ImageUrlUtils2.formatUrl
            // runs on the already resized URL.
            int with = DensityUtils3.screenWidth(coverSize);
            int height = with;
            coverPic = ImageUrlUtils.resizeImageUrlWithMode(cover, with, height);
            coverPic = ImageUrlUtils2.formatUrl(coverPic);
        }
        return coverPic;
    }


}
