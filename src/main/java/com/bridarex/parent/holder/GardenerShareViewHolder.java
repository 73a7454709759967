/*
 * Binds a feed item that shares a web link as a compact card: a thumbnail, a title and an optional
 * subtitle, with tags and visibility range set through the base holder. initSubView inflates the
 * stub and finds the views before updateView fills them from the content's link of type 4.
 * destroyView clears the thumbnail through ImageLoader. Unlike the course share holder, it shows
 * no school name and registers a single click id.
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
import com.bridarex.parent.bean.GardenerShareH5Bean;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

public class GardenerShareViewHolder extends BaseCommunityHolder<GardenerShareH5Bean> {
    private ImageView linkImg;
    private TextView linkTitle;
    private TextView linkSubTitle;

    /**
     * This holds the same layout id that initSubView sets on the stub; nothing in this class reads
     * the field.
     */
    public final int layout = R.layout.viewstub_share_body_new;

    public GardenerShareViewHolder(ViewGroup parent, int viewItemType){
        super(parent, 50,viewItemType);
    }

    @Override
    public void initSubView(int viewItemType, ViewStub mViewStub) {
        // Exceptions are printed and swallowed, so a failed lookup leaves later view fields null.
        try{
            if(mViewStub != null){
                mViewStub.setLayoutResource(R.layout.viewstub_share_body_new);
                View view  = mViewStub.inflate();
                if(view != null){
                    linkImg = (ImageView)view.findViewById(R.id.img_linkbody);
                    linkTitle = (TextView)view.findViewById(R.id.tv_link_title);
                    linkSubTitle = (TextView)view.findViewById(R.id.tv_link_subtitle);
                }
            }
            addOnClickListener(R.id.ll_h5_share);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroyView() {
        if(linkImg != null){
            ImageLoader.clearView(mContext, linkImg);
        }
    }

    @Override
    public void updateView(GardenerShareH5Bean bean, int position) {
        try {
            super.updateView(bean, position);
            String url ="";
            List<ContentTagsBean> tags = null;
            int visible = -1;
            // Without content, tags stay null, visibility stays -1 and url stays empty, and the
            // title views keep whatever the previous bind set.
            if (bean != null && bean.getContent() != null) {
                tags = bean.getContent().getTags();
                visible = bean.getVisible();
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(bean.getContent().getLinks(), 4);
                if (link != null) {
                    String title = link.getTitle();
                    String subTitle = link.getSubTitle();
                    linkTitle.setText(title);
                    // The subtitle view is hidden whenever the subtitle is null or empty.
                    if(!TextUtils.isEmpty(subTitle)){
                        linkSubTitle.setVisibility(View.VISIBLE);
                        linkSubTitle.setText(subTitle);
                    }else{
                        linkSubTitle.setVisibility(View.GONE);
                    }
                    if(link.getImage() != null){
                        url = link.getImage().getImageUrl();
                    }
                } else {
                    linkTitle.setText("");
                    linkSubTitle.setVisibility(View.GONE);
                }
            }
            // Requests a 50 by 50 dp image with the school news icon as fallback. On a density-3
            // screen, load turns this into 150 by 150 pixels before resizing the URL.
            load(linkImg,url ,50, 50,R.drawable.icon_school_news);
            setTags(tags);
            setAddress(null);
            setVisibleRange(visible);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels, builds a resized URL through ImageUrlUtils, and displays it with
     * defaultId as the fallback.
     */
    protected void load(ImageView imgView, String url, int widthDp, int heightDp, int defaultId) {
        int imgWidth = DeviceUtil.dp2px(mContext, widthDp);
        int imgHeight = DeviceUtil.dp2px(mContext, heightDp);
        url = ImageUrlUtils.resizeImageUrl(url, imgWidth, imgHeight);
        ImageLoader.display(new ValueHolder(mContext), imgView, url, defaultId);
    }
}
