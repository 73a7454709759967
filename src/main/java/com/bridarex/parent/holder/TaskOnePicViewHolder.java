/*
 * Binds a task feed item that shows one picture and a link card below it. initSubView inflates the
 * task body into the stub, passes its include_view to the inherited image setup and finds the link
 * thumbnail and texts. updateView then fills them for each bound item, so it depends on
 * initSubView having run first. Any exception during setup or binding is printed and that step
 * stops. Tags and address are cleared for every task item.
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

import java.util.List;

/**
 * @类名: TaskOnePicViewHolder
 * @功能描述: 任务
 */
public class TaskOnePicViewHolder extends OnePicViewHolder<TaskImageBean> {

    /**
     * Link card thumbnail, title and subtitle. They are assigned only when the inflated body is
     * non-null; otherwise they stay null and updateView's writes to them throw, which its catch
     * block swallows.
     */
    ImageView linkImg;

    TextView linkTitle;

    TextView linkSubTitle;

    public final int layout = R.layout.viewstub_task_one_pic_body;

    public TaskOnePicViewHolder(ViewGroup parent, int layoutRes, int viewType) {
        super(parent, layoutRes, viewType);
    }

    @Override
    public void initSubView(int position, ViewStub viewStub) {
        if (viewStub != null) {
            try {
                // The task body layout replaces whatever the stub held, and only the ll_task_image
                // area gets a click listener.
                viewStub.setLayoutResource(R.layout.viewstub_task_one_pic_body);
                View itemView = viewStub.inflate();
                if (itemView != null) {
                    View includeView = itemView.findViewById(R.id.include_view);
                    initImageLayout(includeView);
                    linkImg = (ImageView) itemView.findViewById(R.id.img_linkbody);
                    linkTitle = (TextView) itemView.findViewById(R.id.tv_link_title);
                    linkSubTitle = (TextView) itemView.findViewById(R.id.tv_link_subtitle);
                    addOnClickListener(R.id.ll_task_image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新subview内容
     *
     * @param item
     */
    @Override
    public void updateView(TaskImageBean item, int position) {
        try {
            // The parent binds the picture part first, then the link card is filled on top of it.
            super.updateView(item, position);
            String image = "";
            linkTitle.setText("");
            linkSubTitle.setVisibility(View.GONE);
            if (item != null && item.getContent() != null) {
                List<FeedContentBean.Link> links = item.getContent().getLinks();
                // Picks the link whose type is 4 from the content's links. With no such link, or a
                // link without an image, image stays empty and only the placeholder shows.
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
            // Loads at 50 by 50 dp; for example, an item with no links passes an empty URL, so the
            // task icon placeholder fills the thumbnail.
            load(linkImg, image, 50, 50, R.drawable.icon_default_child_task);
            setTags(null);
            setAddress(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the dp sizes to pixels for mContext, gets a URL from
     * ImageUrlUtils.resizeImageUrlWithMode for those pixel sizes and loads it with the given
     * placeholder.
     */
    protected void load(ImageView imageView, String imageUrl, int defaultw, int defaulth, int placeHolder) {
        ImageLoader.loadImage(new ValueHolder(mContext), imageView, ImageUrlUtils.resizeImageUrlWithMode(imageUrl, DeviceUtil.dp2px(mContext, defaultw), DeviceUtil.dp2px(mContext, defaulth)), placeHolder);
    }

}
