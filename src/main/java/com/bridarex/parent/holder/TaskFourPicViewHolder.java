/*
 * Shows a task post with a picture grid plus a link card. initSubView inflates the task
 * four-picture body and lets FourPicViewHolder bind its grid from it. It also picks up the link
 * thumbnail, title and subtitle, and catches any inflate failure. updateView binds the grid
 * through the parent, resets the card and fills it from the content's links. It then loads the
 * thumbnail at 50 by 50 dp and always clears tags and address.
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

public class TaskFourPicViewHolder extends FourPicViewHolder<TaskImageBean> {
    public static final String TAG = "FourPicViewHolder";

    public final int layout = R.layout.viewstub_task_four_pic_body;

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

    public TaskFourPicViewHolder(ViewGroup adapterView, int id, int msgType) {
        super(adapterView, id, msgType);
    }

    @Override
    public void initSubView(int startId, ViewStub stubView) {
        // With a null stub nothing is bound. A later updateView then stops at the first link view,
        // with an exception that it catches and prints.
        if (stubView != null) {
            try {
                stubView.setLayoutResource(R.layout.viewstub_task_four_pic_body);
                View stub = stubView.inflate();
                if (stub != null) {
                    // The parent binds its grid from this same body before the link views are
                    // looked up.
                    super.initImageLayout(stub);
                    linkImg = stub.findViewById(R.id.img_linkbody);
                    linkTitle = stub.findViewById(R.id.tv_link_title);
                    linkSubTitle = stub.findViewById(R.id.tv_link_subtitle);
                    addOnClickListener(R.id.ll_task_image);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void updateView(TaskImageBean item, int position) {
        try {
            super.updateView(item, position);
            String imageurl = "";
            // Reset before the lookup so that recycled rows drop the last post's title and
            // subtitle.
            linkTitle.setText("");
            linkSubTitle.setVisibility(View.GONE);

            if (item != null && item.getContent() != null) {
                // Only a link of type 4 fills the card. Otherwise title and subtitle stay
                // cleared.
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

            // When no link image was found, the empty URL is still passed, with
            // icon_default_child_task as the default.
            load(linkImg, imageurl, 50, 50, R.drawable.icon_default_child_task);
            setTags(null);
            setAddress(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void load(ImageView v, String url, int width, int height, int defaultResId) {
        // Converts the dp sizes to pixels for the device before resizeImageUrlWithMode sizes the
        // request.
        ImageLoader.loadImage(new ValueHolder(mContext),
                v,
                ImageUrlUtils.resizeImageUrlWithMode(url, DeviceUtil.dp2px(mContext, width), DeviceUtil.dp2px(mContext, height)),
                defaultResId);
    }
}
