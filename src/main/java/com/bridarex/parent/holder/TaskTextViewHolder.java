/*
 * Binds a text-only task feed item with a link card. initSubView inflates the task text body and
 * finds the link thumbnail, title and subtitle. updateView lets the base holder bind the shared
 * parts, then fills the card from the content's link of type 4. Tags and address are always
 * cleared, and destroyView releases the thumbnail image.
 */
package com.bridarex.parent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.TaskTextBean;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

/**
 * @类名: TaskTextViewHolder
 * @功能描述: 任务
 */
public class TaskTextViewHolder extends BaseCommunityHolder<TaskTextBean> {

    /**
     * Link card views, assigned in initSubView only when inflation returns a view.
     */
    ImageView linkImg;

    TextView linkTitle;

    TextView linkSubTitle;

    public TaskTextViewHolder(ViewGroup parent, int layoutRes, int viewType) {
        super(parent, layoutRes, viewType);
    }

    @Override
    public void initSubView(int position, ViewStub viewStub) {
        // No null check or catch here, so a null stub throws to the caller, unlike the one-picture
        // task holder.
        viewStub.setLayoutResource(R.layout.viewstub_task_text_body);
        View subView = viewStub.inflate();
        if (subView != null) {
            linkImg = (ImageView) subView.findViewById(R.id.img_linkbody);
            linkTitle = (TextView) subView.findViewById(R.id.tv_link_title);
            linkSubTitle = (TextView) subView.findViewById(R.id.tv_link_subtitle);
        }
        // Registered even when inflation returned null.
        addOnClickListener(R.id.ll_task_text);
    }

    @Override
    public void destroyView() {
        if (linkImg != null) {
            // Frees the image loaded into the link thumbnail when the holder is torn down.
            ImageLoader.clearView(mContext, linkImg);
        }
    }

    /**
     * 更新subview内容
     *
     * @param item
     */
    @Override
    public void updateView(TaskTextBean item, int position) {
        try {
            super.updateView(item, position);
            String image = "";
            linkTitle.setText("");
            linkSubTitle.setVisibility(View.GONE);
            if (item != null && item.getContent() != null) {
                List<FeedContentBean.Link> links = item.getContent().getLinks();
                // With no link of type 4 the title stays empty, the subtitle hidden and image
                // empty.
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(links, 4);
                if (link != null) {
                    if (link.getImage() != null) {
                        image = link.getImage().getImageUrl();
                    }
                    // Title and subtitle are cleared above, so a recycled holder without a link
                    // shows no earlier text.
                    linkTitle.setText(link.getTitle());
                    if (!TextUtils.isEmpty(link.getSubTitle())) {
                        linkSubTitle.setVisibility(View.VISIBLE);
                        linkSubTitle.setText(link.getSubTitle());
                    } else {
                        linkSubTitle.setVisibility(View.GONE);
                    }
                }
            }
            // Converts 50 by 50 dp to pixels for the URL size; an empty image falls back to the
            // task icon placeholder.
            load(linkImg, image, 50, 50, R.drawable.icon_default_child_task);
            setTags(null);
            setAddress(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the dp sizes to pixels, gets a URL from ImageUrlUtils.resizeImageUrlWithMode for
     * those pixel sizes and loads it into imageView with placeholder as the fallback.
     */
    protected void load(ImageView imageView, String imageUrl, int defaultw, int defaulth, int placeHolder) {
        ImageLoader.loadImage(new ValueHolder(mContext), imageView, ImageUrlUtils.resizeImageUrlWithMode(imageUrl, DeviceUtil.dp2px(mContext, defaultw), DeviceUtil.dp2px(mContext, defaulth)), placeHolder);
    }
}
