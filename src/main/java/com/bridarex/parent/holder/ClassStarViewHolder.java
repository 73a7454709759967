/*
 * Shows a class-star feed entry: a body with one picture plus an optional PK icon and message,
 * inflated into the shared row's ViewStub under fixed view type 20. Binding resets and reloads the
 * picture from the first image, passes tags and no address to the shared part, and shows PK only
 * for a type-3 link whose entry belongs to a student other than the currently selected baby.
 * Inflation errors are printed and ignored.
 */
package com.bridarex.parent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ClassStarBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class ClassStarViewHolder extends BaseCommunityHolder<ClassStarBean> {
    /**
     * initSubView names the resource directly rather than reading this field.
     */
    public final int layout = R.layout.viewstub_classstar_body;
    ImageView mRankImg;
    ImageView iv_pk_classtar;
    TextView mPkMsg;



    public ClassStarViewHolder(ViewGroup parent,int source) {
        super(parent, 20,source);
        // Assigned after the superclass constructor has returned, so initSubView, which runs
        // inside that constructor, does not see this assignment.
        mContext = parent.getContext();
    }

    @Override
    public void initSubView(int viewType, ViewStub view_stub) {
        if (view_stub != null) {
            try {
                view_stub.setLayoutResource(R.layout.viewstub_classstar_body);
                View convertView = view_stub.inflate();
                if (convertView != null) {
                    mRankImg = (ImageView) convertView.findViewById(R.id.iv_class_star);
                    iv_pk_classtar = (ImageView) convertView.findViewById(R.id.iv_pk_classtar);
                    mPkMsg = (TextView) convertView.findViewById(R.id.pk_msg_tv_classtar);

                }
                addOnClickListener(R.id.iv_class_star);
                addOnClickListener(R.id.iv_pk_classtar);
                addOnClickListener(R.id.pk_msg_tv_classtar);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void destroyView() {
        if (mRankImg != null) {
            ImageLoader.clearView(mContext, mRankImg);
        }
    }


    @Override
    public void updateView(ClassStarBean item, int position) {
        try {
            // Shared parts are bound first. Any exception below is printed and swallowed.
            super.updateView(item, position);
            if (item != null && item.getContent() != null) {
                // Clearing and setting the default first keeps a recycled row from showing the
                // previous item's picture while loading, or when this entry has no images.
                ImageLoader.clearView(mContext, mRankImg);
                mRankImg.setImageResource(R.drawable.bg_default_pic_1);
                if (!CollectionUtils.isEmpty(item.getContent().getImages())) {
                    ContentImagesBean imagesBean = item.getContent().getImages().get(0);
                    if (imagesBean != null) {
                        // Example: at density 3, 260×195 dp becomes 780×585 px for both the URL
                        // and the stored thumbnail size.
                        int imgW = DeviceUtil.dp2px(mContext, 260.0F);
                        int imgH = DeviceUtil.dp2px(mContext, 195.0F);
                        String url = ImageUrlUtils.resizeImageUrl(imagesBean.getImageUrl(), imgW, imgH);
                        // Storing the thumbnail URL and size on the first bean lets later readers
                        // of that bean reuse what was loaded here.
                        imagesBean.setThumbImgUrl(url);
                        imagesBean.setThumbWidth(imgW);
                        imagesBean.setThumbHeight(imgH);
                        load(mRankImg, url, R.drawable.bg_default_pic_1);
                    }

                }

                setTags(item.getContent().getTags());
                // Passes null, so the shared part shows no address for this entry type.
                setAddress(null);

                // Null when no baby is selected; null or empty hides the PK views below.
                String studentId= UserManager.getInstance().getCurrentBaby() == null ? null : UserManager.getInstance().getCurrentBaby().getStudentid();
                FeedContentBean.Link link= FeedDisplayUtils.findLinkByType(item.getContent().getLinks(),3);

                //存在关联链接 且 该学生ID不是当前宝宝 则显示PK按钮

                if(link!=null) {
                    // E.g. current baby 301 and entry student 302 shows PK with the link title;
                    // entry student 301, or no extend data, hides it.
                    if (TextUtils.isEmpty(studentId) || item.getContent().getExtend() == null || studentId.equals(item.getContent().getExtend().getStudentId())) {
                        iv_pk_classtar.setVisibility(View.GONE);
                        mPkMsg.setVisibility(View.GONE);

                    } else {
                        iv_pk_classtar.setVisibility(View.VISIBLE);
                        mPkMsg.setVisibility(View.VISIBLE);
                        mPkMsg.setText(link.getTitle());

                    }
                }else{
                    // Hidden explicitly so a recycled row does not keep an earlier item's PK
                    // button.
                    iv_pk_classtar.setVisibility(View.GONE);
                    mPkMsg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Loads url into iv with defaultHead as the placeholder, through a loader tied to this
     * holder's context.
     */
    protected void load(ImageView iv, String url, int defaultHead) {
        ImageLoader.loadImage(new ValueHolder(mContext), iv, url, defaultHead);
    }
}
