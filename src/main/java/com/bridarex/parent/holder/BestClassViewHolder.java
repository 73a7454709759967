/*
 * Shows a best-class feed entry: a body with one ranking picture plus an optional PK icon and
 * message, inflated into the shared row's ViewStub under fixed view type 19. updateView lets the
 * base class bind the shared parts first, then resets and reloads the picture, passes the tags,
 * sends no address, and decides PK visibility from the type-3 link and the user's class. Any
 * exception while inflating or binding is printed and ignored, which leaves the rest of that step
 * undone.
 */
package com.bridarex.parent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.BestClassBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class BestClassViewHolder extends BaseCommunityHolder<BestClassBean> {
    private ImageView mRankImg;

    //pk标志图
    private ImageView iv_pk_best;
    private TextView mPkMsg;

    public BestClassViewHolder(ViewGroup parent, int source) {
        super(parent, 19, source);
    }

    @Override
    public void initSubView(int viewType, ViewStub view_stub) {
        if (view_stub != null) {
            try {
                view_stub.setLayoutResource(R.layout.viewstub_bestclass_body);
                View convertView = view_stub.inflate();
                if (convertView != null) {
                    mRankImg = (ImageView) convertView.findViewById(R.id.iv_best_class);
                    iv_pk_best=(ImageView)convertView.findViewById(R.id.iv_pk_best);
                    mPkMsg=(TextView)convertView.findViewById(R.id.pk_msg_tv_best);
                }
                addOnClickListener(R.id.iv_best_class);
                addOnClickListener(R.id.iv_pk_best);
                addOnClickListener(R.id.pk_msg_tv_best);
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
    public void updateView(BestClassBean item, int position) {
        try {
            super.updateView(item, position);
            if (item != null && item.getContent() != null) {
                // Clearing the old request and setting the default first keeps a recycled row from
                // showing the previous item's picture while the new one loads, or when this item
                // has no images.
                ImageLoader.clearView(mContext, mRankImg);
                mRankImg.setImageResource(R.drawable.bg_default_pic_1);
                if (!CollectionUtils.isEmpty(item.getContent().getImages())) {
                    ContentImagesBean imagesBean = item.getContent().getImages().get(0);
                    if (imagesBean != null) {
                        // Example: at density 2, 260×195 dp becomes 520×390 px, and the resized
                        // URL is built for that size.
                        int imgW = DeviceUtil.dp2px(mContext, 260.0F);
                        int imgH = DeviceUtil.dp2px(mContext, 195.0F);
                        String url = ImageUrlUtils.resizeImageUrl(imagesBean.getImageUrl(), imgW, imgH);
                        // The thumbnail URL and size are written back onto the first image bean,
                        // so code that later reads that bean sees the same thumbnail that was
                        // loaded here.
                        imagesBean.setThumbImgUrl(url);
                        imagesBean.setThumbWidth(imgW);
                        imagesBean.setThumbHeight(imgH);
                        load(mRankImg, url, R.drawable.bg_default_pic_1);
                    }

                }

                setTags(item.getContent().getTags());
                // Passes null, so the shared part gets no address for this entry type.
                setAddress(null);

                String classid= UserManager.getInstance().getSchoolInfo().getClassid();
                FeedContentBean.Link link= FeedDisplayUtils.findLinkByType(item.getContent().getLinks(),3);

                //存在关联链接 且 该班级ID不是自己的班级 则显示PK按钮

                if(link!=null) {
                    // PK shows only when a type-3 link exists, the user's class id is non-empty,
                    // the entry has extend data, and the two class ids differ; e.g. user class 12
                    // with entry class 15 shows it with the link title, while entry class 12 hides
                    // it.
                    if (TextUtils.isEmpty(classid) || item.getContent().getExtend() == null || classid.equals(item.getContent().getExtend().getClassId())) {
                        iv_pk_best.setVisibility(View.GONE);
                        mPkMsg.setVisibility(View.GONE);

                    } else {
                        iv_pk_best.setVisibility(View.VISIBLE);
                        mPkMsg.setVisibility(View.VISIBLE);
                        mPkMsg.setText(link.getTitle());

                    }
                }else{
                    // Both views are set on every path, so a recycled row never keeps a visible PK
                    // button from an earlier item.
                    iv_pk_best.setVisibility(View.GONE);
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
