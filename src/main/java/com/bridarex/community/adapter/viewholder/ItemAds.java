/*
 * Binds one ad entry of the community feed to its row: avatar, nick, time, text prefixed by the
 * first topic as a #tag#, and either one sized image or a grid of images. getViewRes names the row
 * layout. onFindView binds the fields, and onBindData casts the data to FeedInfo and passes it to
 * bindContent. bindContent stores the FeedInfo, and for the expand control also the position, as
 * view tags. onClick reads those tags back to send avatar, name, row and expand clicks to the
 * presenter. onFindView must run before binding, because the fields stay null until then.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.community.adapter.DynamicNumNineAdapter;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for an ad entry in the feed. Clicks are routed to the presenter only when it is a
 * FeedPresent or an TopicPresent. Other presenter types get no action.
 */
public class ItemAds extends BaseItemHolder implements View.OnClickListener {

    /**
     * Replaced by a new adapter each time a multi-image entry is bound; other entries leave it
     * unchanged.
     */
    private DynamicNumNineAdapter nineImageAdapter;

    /**
     * Avatar edge in dp. getAvatarUrl converts it to pixels and requests a square image of that
     * size.
     */
    private final int avatarSize = 36;

    @Bind(R.id.ll_cell_parent)
    LinearLayout llParent;

    @Bind(R.id.riv_header)
    CircleImageView rivHeader;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.rll_ads_expand)
    RoundLinearLayout rllAdsExpand;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_content)
    FeedContentSpanTextView tvContent;

    @Bind(R.id.view_single_image)
    ImageView singleImageView;

    @Bind(R.id.niv_images)
    NineImageView nivImages;

    @Bind(R.id.ll_communit_line)
    LinearLayout llCommunitLine;

    @Override
    public void onBindData(int position, @NonNull View convertView, @NonNull Object data, int position2) {
        // The data must be a FeedInfo, or this cast throws ClassCastException.
        bindContent(position,convertView, (FeedInfo) data, position2);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_community_ads;
    }

    @Override
    public void onFindView(@NonNull View convertView) {
        ButterKnife.bind(this,convertView);
    }

    public void bindContent(int position, @NonNull View convertView,@NonNull FeedInfo item, int adsPos) {
        String imgUrl = getAvatarUrl(item.getAvatar());
        // An empty URL sets the default drawable directly, so a reused row does not keep the
        // previous entry's avatar.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.displayImage(
                    new FragmentImageCallback(getActivityContext()),
                    rivHeader,
                    imgUrl,
                    R.drawable.info_headlogo_boy);
        } else {
            rivHeader.setImageResource(R.drawable.info_headlogo_boy);
        }

        // The divider is hidden only for the first entry. The else branch restores it on reused
        // rows.
        if(position == 0){
            llCommunitLine.setVisibility(View.GONE);
        }else{
            llCommunitLine.setVisibility(View.VISIBLE);
        }

        tvName.setText(item.getNick());
        tvTime.setText(item.getFormatTime());

        final PostContent postContentInfo = item.getContent();
        if (postContentInfo != null) {
            List<TopicInfo> topics = postContentInfo.getTopics();
            String topic = "";
            // Only the first topic is used. For example, topics [A, B] give "#A#"; a null or empty
            // topic list gives "".
            if(null != topics && !topics.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("#").append(topics.get(0).getTopicTitle()).append("#");
                topic = buffer.toString();
            }
            // Both listeners are set again on every bind and cast the tag they receive to
            // FeedInfo. A topic click always passes index 0.
            tvContent.setOnclickTagTextListner(new FeedContentSpanTextView.OnclickTagText() {

                @Override
                public void onClickTagText(Object tag) {
                    if (presenter instanceof FeedPresent) {
                        ((FeedPresent) presenter).clickTopic(0, (FeedInfo) tag);
                    }else if (presenter instanceof TopicPresent) {
                        ((TopicPresent) presenter).clickTopic(0, (FeedInfo) tag);
                    }
                }
            });

            tvContent.setOnclickMoreText(new FeedContentSpanTextView.OnClickMoreText() {
                @Override
                public void onClickMoreText(Object tag) {
                    if (presenter instanceof FeedPresent) {
                        ((FeedPresent) presenter).clickComment((FeedInfo) tag);
                    }else if (presenter instanceof TopicPresent) {
                        ((TopicPresent) presenter).clickComment((FeedInfo) tag);
                    }
                }
            });
            tvContent.setContent(item, topic, postContentInfo.getText());

            Images images = postContentInfo.getImages();
            if (images != null) {

                final List<String> items = images.getItems();
                // Exactly one image with a size entry uses the single view with its own sizing.
                // More than one uses the grid. Otherwise both are hidden.
                if (items != null && items.size() == 1 && images.getSizes() != null && images.getSizes().size() > 0) {
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.VISIBLE);
                    List<String> sizeItems = images.getSizes();
                    final String imageUrl = items.get(0);
                    String wh=sizeItems.get(0);
                    // The size entry is read as "width-height". For example, "800-600" gives width
                    // 800 and height 600; a string with no '-' or with non-numeric parts throws.
                    String pics[] = wh.split("-");
                    int width = Integer.parseInt(pics[0]);
                    int height = Integer.parseInt(pics[1]);
                    // The available width is the screen width minus 26dp.
                    int imageSize = DensityUtils3.screenWidth - DensityUtils3.dip2px(26.0F);
                    final ArrayList<String> thumbs = new ArrayList<>();
                    String url;
                    ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
                    // Fit the image into the available width, capping its height at 1.5 times the width
                    if(width < imageSize){
                        int maxh = (int)(width * 1.5);
                        params.width = width;
                        if(maxh > height) {
                            params.height = height;
                        }else{
                            params.height = maxh;
                        }
                        url = buildImageUrl(imageUrl, width, height);
                    }else{
                        // Multiplying before dividing keeps integer precision while the image is
                        // scaled to the available width.
                        int newHeight = height * imageSize / width;
                        int maxh = (int)(imageSize * 1.5);
                        params.width = imageSize;
                        if(maxh > newHeight) {
                            params.height = newHeight;
                        }else{
                            params.height = maxh;
                        }
                        url = buildImageUrl(imageUrl, imageSize, newHeight);
                    }
                    singleImageView.setLayoutParams(params);
                    // The resized URL becomes the preview thumbnail, while the original item URLs
                    // become the large pictures.
                    thumbs.add(url);
                    ImageLoader.loadWithListener(
                            new FragmentImageCallback(getActivityContext()),
                            singleImageView,
                            DiskCacheStrategy.SOURCE,
                            url,
                            R.drawable.default_image);


                    singleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoModel model = new PhotoModel();
                            model.setBigPics((ArrayList<String>) items);
                            model.setCurrentPos(0);
                            model.setThumb(thumbs);
                            // The preview opens at index 0, with the model passed under the extra
                            // key "previewiamges".
                            IntentBuilder.create(fragment.getActivity(), PreviewImageActivity.class).putExtra("previewiamges", model).start();
                        }
                    });
                }else if(items != null && items.size() > 1){
                    nivImages.setVisibility(View.VISIBLE);
                    singleImageView.setVisibility(View.GONE);
                    // A fresh grid adapter is built for each bind and given the fragment, the
                    // presenter and this entry.
                    nineImageAdapter = new DynamicNumNineAdapter(fragment, presenter, item);
                    nivImages.setAdapter(nineImageAdapter);
                    nivImages.setImagesData(items);
                }else{
                    // This branch is reached for a null or empty item list, and also for a single
                    // item that has no size entry.
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.GONE);
                }
            }else{
                nivImages.setVisibility(View.GONE);
                singleImageView.setVisibility(View.GONE);
            }
        }else{
            // With no content, the text is cleared and both image views are hidden.
            tvContent.setContent(item, "", "");
            nivImages.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        }

        // The avatar and the name share the tag key R.id.riv_header, so onClick reads both with
        // one lookup.
        rivHeader.setTag(R.id.riv_header, item);
        tvName.setTag(R.id.riv_header, item);
        rivHeader.setOnClickListener(this);
        tvName.setOnClickListener(this);
        // The row stores its item under the row's own id, which onClick reads back with v.getId().
        llParent.setTag(llParent.getId(), item);
        llParent.setOnClickListener(this);

        // The expand control carries two tags: the item in the plain tag and the position under
        // its own id.
        rllAdsExpand.setTag(item);
        rllAdsExpand.setTag(rllAdsExpand.getId(), position);
        rllAdsExpand.setOnClickListener(this);
    }

    private String buildImageUrl(String item, int imageSize, int newHeight) {
        // The URL is resized first and then passed through convertUrl.
        String url = ImageUrlUtils.resizeImageUrlWithMode(item,imageSize,newHeight);
        url =  ImageUrlUtils2.convertUrl(url);
        return url;
    }

    /**
     * 头像url
     */
    private String getAvatarUrl(String url) {
        String imgUrl = "";
        if (!TextUtils.isEmpty(url)) {
            // For example, at a density of 2 the 36dp edge becomes about 72 pixels, square.
            int avatarSize2 = DensityUtils3.dip2px(avatarSize);
            imgUrl = ImageUrlUtils.resizeImageUrlWithMode(url, avatarSize2, avatarSize2);
        }
        return imgUrl;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; ids not listed here are ignored.
        switch (v.getId()){
            case R.id.ll_cell_parent:
                FeedInfo item = (FeedInfo) v.getTag(v.getId());
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickComment(item);
                }else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickComment(item);
                }
                break;
            case R.id.tv_name:
            case R.id.riv_header:
                FeedInfo nickNameItem = (FeedInfo) v.getTag(R.id.riv_header);
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickNickName(nickNameItem);
                }else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickNickName(nickNameItem);
                }
                break;

            case R.id.rll_ads_expand:
                FeedInfo expandItem = (FeedInfo) v.getTag();
                // The unboxing cast needs the position tag set by bindContent. Only FeedPresent
                // also receives the clicked view.
                int adsPos = (int) v.getTag(v.getId());
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickAdsExpand(v, adsPos, expandItem);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickAdsExpand(adsPos, expandItem);
                }
                break;
        }
    }
}
