/*
 * Binds an H5 article feed item: a thumbnail and a title taken from the content's link of type 4,
 * plus the content's tags, with the address cleared. initSubView inflates the article body into
 * the stub, finds the two views and registers the click id. updateView then fills those views, and
 * destroyView clears the thumbnail through ImageLoader.
 */
package com.bridarex.parent.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.H5ArticleBean;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class H5ArticleViewHolder extends BaseCommunityHolder<H5ArticleBean> {
    ImageView linkImg;
    TextView linkBody;
    /**
     * This holds the same layout id that initSubView sets on the stub; nothing in this class reads
     * the field.
     */
    public final int layout = R.layout.viewstub_h5_article_body;

    public H5ArticleViewHolder(ViewGroup parent, int viewItemType){
        super(parent, 23,viewItemType);
    }

    @Override
    public void initSubView(int viewItemType, ViewStub mViewStub) {
        try {
            if(mViewStub != null){
                mViewStub.setLayoutResource(R.layout.viewstub_h5_article_body);
                View view = mViewStub.inflate();
                if(view != null){
                    linkImg = (ImageView)view.findViewById(R.id.img_linkbody);
                    linkBody = (TextView)view.findViewById(R.id.tv_linkbody);
                }
                // The click id is registered only when a stub was supplied.
                addOnClickListener(R.id.ll_h5_article);
            }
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
    @SuppressLint("ResourceType")
    public void updateView(H5ArticleBean bean, int position) {
        // The base update runs before the try, so an exception there is not caught by this method.
        super.updateView(bean, position);
        try {
            if (bean != null && bean.getContent() != null) {
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(bean.getContent().getLinks(), 4);
                // Without a link of type 4, the image and title keep the content from the previous
                // bind.
                if (link != null) {
                    // When the link has no image, the image view shows the default article icon.
                    if(link.getImage() != null){
                        String imgUrl = link.getImage().getImageUrl();
                        ImageLoader.display(new ValueHolder(mContext), linkImg, imgUrl, R.drawable.icon_h5_article);
                    } else {
                        ImageLoader.clearView(mContext, linkImg);
                        linkImg.setImageResource(R.drawable.icon_h5_article);
                    }
                    linkBody.setText(link.getTitle());
                }
                // Tags and address are set whether or not a link was found.
                setTags(bean.getContent().getTags());
                setAddress(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
