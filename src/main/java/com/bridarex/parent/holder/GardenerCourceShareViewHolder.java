/*
 * Binds a feed item that shares a course link into a body inflated from a stub. The body shows an
 * image, a title, an optional subtitle and a school name, and the tags and visibility range are
 * set through the base holder. initSubView inflates the stub, finds the views and computes the
 * image size, so it must run before updateView, which writes to those views. updateView reads the
 * content's link of type 4 and its extend data. destroyView clears the image view through
 * ImageLoader.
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

public class GardenerCourceShareViewHolder extends BaseCommunityHolder<GardenerShareH5Bean> {
    private ImageView linkImg;
    private TextView linkTitle;
    private TextView linkSubTitle;
    private TextView tvSchoolName;
    /**
     * Target image size, computed once in initSubView: the stub width less 14dp, and a fixed 174dp
     * height, both in pixels.
     */
    private int imageWidth,imageHeight;

    public GardenerCourceShareViewHolder(ViewGroup parent, int viewItemType){
        super(parent, 56,viewItemType);
    }

    @Override
    public void initSubView(int viewItemType, ViewStub mViewStub) {
        // Any exception during inflation or lookup is printed and swallowed, which can leave later
        // view fields null.
        try{
            if(mViewStub != null){
                mViewStub.setLayoutResource(R.layout.viewstub_share_cource_body);
                View view  = mViewStub.inflate();
                if(view != null){
                    linkImg = (ImageView)view.findViewById(R.id.iv_image);
                    linkTitle = (TextView)view.findViewById(R.id.tv_link_title);
                    linkSubTitle = (TextView)view.findViewById(R.id.tv_link_subtitle);
                    tvSchoolName = (TextView)view.findViewById(R.id.tv_school_name);
                    // With a 360px stub on a density-2 screen, this gives 360 - 28 = 332px.
                    imageWidth = getViewStubWidth() - DeviceUtil.dp2px(mContext,14);
                    imageHeight = DeviceUtil.dp2px(mContext,174);
                }
            }
            // These sit outside the null check, so both click ids are added whether or not the
            // stub was inflated here.
            addOnClickListener(R.id.fl_course_share);
            addOnClickListener(R.id.tv_share);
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
            // These defaults stand when the bean or its content is missing: an empty url, no tags,
            // visibility -1 and no school name.
            String url ="";
            List<ContentTagsBean> tags = null;
            int visible = -1;
            String schoolName ="";
            if (bean != null && bean.getContent() != null) {
                tags = bean.getContent().getTags();
                visible = bean.getVisible();
                // Only the link of type 4 is shown. When there is none, the title is cleared and
                // the subtitle is hidden.
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(bean.getContent().getLinks(), 4);
                if (link != null) {
                    String title = link.getTitle();
                    String subTitle = link.getSubTitle();
                    linkTitle.setText(title);
                    // A null or empty subtitle hides its view instead of showing blank space.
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
                if(bean.getContent().getExtend() != null){
                    schoolName = bean.getContent().getExtend().getSchoolName();
                }
            }
            // The school name view is hidden when the content has no extend data or the name is
            // empty.
            if(TextUtils.isEmpty(schoolName)){
                tvSchoolName.setVisibility(View.GONE);
            }else {
                tvSchoolName.setVisibility(View.VISIBLE);
                tvSchoolName.setText(schoolName);
            }
            // This runs even with an empty url, so rebinding to an item without an image still
            // issues a load with the default picture id.
            load(linkImg,url , imageWidth, imageHeight,R.drawable.bg_default_pic_1);
            setTags(tags);
            // This item type always clears the address.
            setAddress(null);
            setVisibleRange(visible);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts both sizes from dp to pixels, asks ImageUrlUtils for a URL resized to them, then
     * displays it with defaultId as the fallback drawable.
     */
    protected void load(ImageView imgView, String url, int widthDp, int heightDp, int defaultId) {
        int imgWidth = DeviceUtil.dp2px(mContext, widthDp);
        int imgHeight = DeviceUtil.dp2px(mContext, heightDp);
        url = ImageUrlUtils.resizeImageUrl(url, imgWidth, imgHeight);
        ImageLoader.display(new ValueHolder(mContext), imgView, url, defaultId);
    }
}
