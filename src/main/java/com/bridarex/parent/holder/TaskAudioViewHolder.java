/*
 * Shows a task post made of an audio note plus a link card. initSubView inflates the task-audio
 * body and lets AudioNoteViewHolder bind its audio views from it. It also picks up the link
 * thumbnail, title and subtitle, and routes clicks on ll_task_audio through the base holder.
 * updateView lets the parent bind the audio part, resets the card, fills it from the content's
 * links, loads the thumbnail, and clears tags and address.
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
import com.bridarex.parent.bean.TaskAudioBean;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class TaskAudioViewHolder extends AudioNoteViewHolder<TaskAudioBean> {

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

    public TaskAudioViewHolder(ViewGroup adapterView, int id, int msgType) {
        super(adapterView, id, msgType);
    }

    @Override
    public void initSubView(int startId, ViewStub stubView) {
        // Requires a non-null stub. A null one throws NullPointerException out of initSubView.
        stubView.setLayoutResource(R.layout.viewstub_task_audio_body);
        View stub = stubView.inflate();
        if (stub != null) {
            super.initAudioLayoutView(stub);

            linkImg = stub.findViewById(R.id.img_linkbody);
            linkTitle = stub.findViewById(R.id.tv_link_title);
            linkSubTitle = stub.findViewById(R.id.tv_link_subtitle);
            addOnClickListener(R.id.ll_task_audio);
        }
    }

    @Override
    public void destroyView() {
        if (linkImg != null) {
            // Only the link thumbnail is released here, and this override does not invoke the
            // parent's destroyView.
            ImageLoader.clearView(mContext, linkImg);
        }
    }

    @Override
    public void updateView(TaskAudioBean item, int position) {
        try {
            super.updateView(item, position);
            String imageurl = "";
            // Reset first so that a recycled row never keeps the previous post's title or
            // subtitle.
            linkTitle.setText("");
            linkSubTitle.setVisibility(View.GONE);

            // Only a link of type 4 fills the card. Otherwise title and subtitle stay empty.
            if (item.getContent() != null) {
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

            // The URL may still be empty at this point. icon_default_child_task is the default
            // resource, and the requested size is 50 by 50 dp.
            load(linkImg, imageurl, 50, 50, R.drawable.icon_default_child_task);
            // Task posts never show tags or an address.
            setTags(null);
            setAddress(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void load(ImageView v, String url, int width, int height, int defaultResId) {
        // Converts dp to pixels, then uses resizeImageUrlWithMode, unlike the share card, which
        // uses resizeImageUrl.
        ImageLoader.loadImage(new ValueHolder(mContext),
                v,
                ImageUrlUtils.resizeImageUrlWithMode(url, DeviceUtil.dp2px(mContext, width), DeviceUtil.dp2px(mContext, height)),
                defaultResId);
    }
}
