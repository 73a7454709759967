/*
 * Shows a task post with an image-note grid plus a link card. initSubView inflates the task image
 * body and lets ImageNoteViewHolder bind its image views from it. It also picks up the link
 * thumbnail, title and subtitle. updateView lets the parent bind the images, then fills the card
 * from the content's links, loads the thumbnail, and clears tags and address. setUpdateCount
 * forwards a count to the parent's nine-image view.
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
import com.bridarex.parent.bean.TaskImageBean;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class TaskImageViewHolder extends ImageNoteViewHolder<TaskImageBean> {

    /**
     * news展现图标
     */
    ImageView linkImg;
    /**
     * 链接分享的标题
     */
    TextView linkTitle;
    /**
     * 链接分享的副标题
     */
    TextView linkSubTitle;

    public TaskImageViewHolder(ViewGroup adapterView, int id, int msgType) {
        super(adapterView, id, msgType);
    }

    @Override
    public void initSubView(int startId, ViewStub stubView) {
        // Requires a non-null stub. Inflate errors are not caught here and reach the caller.
        stubView.setLayoutResource(R.layout.viewstub_task_image_body);
        View stub = stubView.inflate();
        if (stub != null) {
            super.initImageLayoutView(stub);
            linkImg = stub.findViewById(R.id.img_linkbody);
            linkTitle = stub.findViewById(R.id.tv_link_title);
            linkSubTitle = stub.findViewById(R.id.tv_link_subtitle);
            addOnClickListener(R.id.ll_task_image);
        }
    }

    @Override
    public void setUpdateCount(int count) {
        // The call is skipped when the parent's nine-image view is null.
        if (mNineImageView != null) {
            mNineImageView.setUpdateCount(count);
        }
    }

    @Override
    public void destroyView() {
        // The parent releases its own images first. The link thumbnail is then dropped by clearing
        // its drawable, not through ImageLoader.clearView.
        super.destroyView();
        if (linkImg != null) {
            linkImg.setImageDrawable(null);
        }

    }

    @Override
    public void updateView(TaskImageBean item, int position) {
        try {
            super.updateView(item, position);
            String imageurl = "";
            // Only a link of type 4 fills the card. Otherwise the title is cleared and the
            // subtitle hidden.
            linkTitle.setText("");
            linkSubTitle.setVisibility(View.GONE);
            // A null item or null content leaves the card cleared, and load still runs with an
            // empty URL.
            if (item != null && item.getContent() != null) {
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(item.getContent().getLinks(), 4);
                if (link != null) {
                    if (link.getImage() != null) {
                        imageurl = link.getImage().getImageUrl();
                    }
                    linkTitle.setText(link.getTitle());
                    if (!TextUtils.isEmpty(link.getSubTitle())) {
                        linkSubTitle.setVisibility(View.VISIBLE);
                        linkSubTitle.setText(link.getSubTitle());
                    } else {
                        linkSubTitle.setVisibility(View.GONE);
                    }
                }
            }

            // The thumbnail is requested at 50 by 50 dp, with the task icon as the default.
            load(linkImg, imageurl, 50, 50, R.drawable.icon_default_child_task);
            // Tags and address are always cleared for task posts.
            setTags(null);
            setAddress(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void load(ImageView v, String url, int width, int height, int defaultResId) {
        // Builds the same request as the other task holders: dp sizes are converted with dp2px,
        // then passed to resizeImageUrlWithMode.
        ImageLoader.loadImage(new ValueHolder(mContext),
                v,
                ImageUrlUtils.resizeImageUrlWithMode(url, DeviceUtil.dp2px(mContext, width), DeviceUtil.dp2px(mContext, height)),
                defaultResId);
    }
}
