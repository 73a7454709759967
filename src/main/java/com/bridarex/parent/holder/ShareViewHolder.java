/*
 * Shows a shared web link as a card with a thumbnail, a title and an optional subtitle, inside a
 * clickable ll_h5_share block. updateView binds the common header through the base class and fills
 * the card from the content's links. It then loads the thumbnail at 50 by 50 dp, with a fallback
 * icon chosen by origin type, and sets tags, visible range and address. For origin types 28 to 31
 * and 41, tags and visible range are forced empty, and the address is cleared for every type.
 */
package com.bridarex.parent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.ShareH5Bean;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

/**
 * H5分享视图
 */
public class ShareViewHolder extends BaseCommunityHolder<ShareH5Bean> {

    public final int layout = R.layout.viewstub_share_body_new;

    /**
     * news展现图标
     */
    private ImageView linkImg;
    /**
     * 链接分享的标题
     */
    private TextView linkTitle;
    /**
     * 链接分享的副标题
     */
    private TextView linkSubTitle;


    public ShareViewHolder(ViewGroup v, int msgType) {
        super(v, 2, msgType);
    }


    @Override
    public void initSubView(int startId, ViewStub stubView) {

        try {
            if (stubView != null) {
                stubView.setLayoutResource(R.layout.viewstub_share_body_new);
                View stub = stubView.inflate();
                if (stub != null) {
                    linkImg = stub.findViewById(R.id.img_linkbody);
                    linkTitle = stub.findViewById(R.id.tv_link_title);
                    linkSubTitle = stub.findViewById(R.id.tv_link_subtitle);
                }
            }

            // Registered even when the stub is null, because it sits outside the inflate check.
            addOnClickListener(R.id.ll_h5_share);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroyView() {
        if (linkImg != null) {
            ImageLoader.clearView(mContext, linkImg);
        }
    }

    @Override
    public void updateView(ShareH5Bean item, int position) {

        try {
            super.updateView(item, position);

            // These start values are kept when the item or its content is null: an empty URL,
            // visible set to -1, and no tags.
            String imageurl = "";
            int visible = -1;
            List<ContentTagsBean> tags = null;

            if (item != null && item.getContent() != null) {
                tags = item.getContent().getTags();
                visible = item.getVisible();
                // Only a link of type 4 is shown. Without one, title and subtitle are cleared.
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(item.getContent().getLinks(), 4);

                if (link != null) {
                    String title = link.getTitle();
                    final String subTitle = link.getSubTitle();
                    linkTitle.setText(title);
                    // TextUtils.isEmpty treats null and empty alike, so either one hides the
                    // subtitle.
                    if (!TextUtils.isEmpty(subTitle)) {
                        linkSubTitle.setVisibility(View.VISIBLE);
                        linkSubTitle.setText(subTitle);
                    } else {
                        linkSubTitle.setVisibility(View.GONE);
                    }
                    if (link.getImage() != null) {
                        imageurl = link.getImage().getImageUrl();
                    }
                } else {
                    // Clearing matters because holders are recycled. Without it, the previous
                    // post's title would remain.
                    linkTitle.setText("");
                    linkSubTitle.setText("");
                    linkSubTitle.setVisibility(View.GONE);
                }

            }

            // Width and height are in dp. The fallback resource comes from getTypeIconRes for the
            // origin type, with list_mr_pic as its second argument.
            load(linkImg, imageurl, 50, 50, FeedDisplayUtils.getTypeIconRes(item.getOriginType(), R.drawable.list_mr_pic));

            // The listed types drop tags and set visible to -1, then make the same three setter
            // calls as the default path.
            switch (item.getOriginType()) {
                case 28:
                case 29:
                case 30:
                case 31:
                case 41:
                    tags = null;
                    visible = -1;
                    setTags(tags);
                    setVisibleRange(visible);
                    setAddress(null);
                    break;
                default :
                    setTags(tags);
                    setVisibleRange(visible);
                    setAddress(null);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 链接图片加载封装
     *
     * @param v
     * @param url
     * @param width
     * @param height
     */
    protected void load(ImageView v, String url, int width, int height, int defaultResId) {
        // Sizes are converted with dp2px before resizeImageUrl builds the request, so the fetched
        // thumbnail scales with screen density.
        ImageLoader.loadImage(new ValueHolder(mContext),
                v,
                ImageUrlUtils.resizeImageUrl(url, DeviceUtil.dp2px(mContext, width), DeviceUtil.dp2px(mContext, height)),
                defaultResId);
    }
}
