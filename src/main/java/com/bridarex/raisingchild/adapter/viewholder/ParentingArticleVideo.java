/*
 * Renders a video article row: a full-width cover image, the description as title, a date and view
 * count, and a bottom divider that is hidden on the last row. The base class calls two entry
 * points. bindItem fills the info line, while onBindData fills the title, the cover and the tap
 * handling. onFindView runs first, binding the views and sizing the cover once, since that size
 * depends only on the screen.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ImageTarget;
import com.quatevex.common.utils.ClickUtils;

/**
 * K is the type that the inherited clickListener is cast to on a tap.
 */
public class ParentingArticleVideo<K extends ParentingActicleClick, V> extends BaseParentingItemViewHolder {
    @Bind(R.id.view_article_title)
    FontTextView viewArticleTitle;
    @Bind(R.id.view_article_img)
    ImageView viewArticleImg;
    @Bind(R.id.view_topic_name)
    FontTextView viewTopicName;
    @Bind(R.id.view_zan_num)
    FontTextView viewZanNum;
    @Bind(R.id.view_scan_num)
    FontTextView viewScanNum;
    @Bind(R.id.view_date_time)
    FontTextView viewDateTime;

    @Bind(R.id.item_bottom_line)
    View itemBottomLine;

    private int imageWidth;
    private int imageHeight;

    @Override
    protected void bindItem(int position, Object object) {
        // Casts to ParentingArticleBean, so any other item type throws ClassCastException.
        ParentingArticleBean data = (ParentingArticleBean) object;
        bindInfo(position, data);
    }

    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object data) {
        bindArticle(position, itemView, (ParentingArticleBean) data);

    }

    protected void bindInfo(int position, ParentingArticleBean object) {

        // The topic name and zan count are hidden for every item; only the date and view count are
        // shown.
        viewTopicName.setVisibility(View.GONE);
        viewDateTime.setText(object.getFormatDate());
        viewZanNum.setVisibility(View.GONE);
        viewScanNum.setText(object.getViewNum());
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the others.
        if (isLastItem) {
            itemBottomLine.setVisibility(View.INVISIBLE);
        } else {
            itemBottomLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getViewRes() {
        return R.layout.item_parenting_article_video;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
        // Example: with screenWidth 1080 and dp2px(30) = 90, the cover is 990 px wide. It is 990 ×
        // 215 / 330 = 645 px tall.
        imageWidth = DensityUtils3.screenWidth - DensityUtils3.dp2px(30.0F);
        imageHeight = (int) (imageWidth * 215.0 / 330.0);
        // Sized here once instead of per bind, because no item changes the cover size.
        ViewGroup.LayoutParams vlp = viewArticleImg.getLayoutParams();
        vlp.width = imageWidth;
        vlp.height = imageHeight;
    }

    public void bindArticle(final int position, @NonNull View itemView, @NonNull final ParentingArticleBean data) {
        super.onBindData(position, itemView, data);
        // The title view shows the item's description, not a title field.
        viewArticleTitle.setText(data.getDescribe());
        String imgUrl = data.getImg();
        // The placeholder is set before the asynchronous load so a recycled row does not show the
        // previous cover meanwhile.
        viewArticleImg.setImageResource(R.drawable.big_default_image);

        // RESULT disk caching stores the resized, transformed image rather than the downloaded
        // original.
        ImageLoader.load(new FragmentImageCallback(getContext()), viewArticleImg, ImageUrlUtils.resizeImageUrlWithMode(imgUrl, imageWidth, imageHeight),
                0, DensityUtils3.dp2px(4.0F), DiskCacheStrategy.RESULT,
                new ImageTarget(viewArticleImg));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ClickUtils.isFastClick() && data!=null){
                    // Only itemType 0 logs an event. Every tap that passes the fast-click check
                    // still reaches the callback.
                    if(itemType ==0){
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.VIDEO_ITEM_CLICK_TYPE0,data.getObjId());
                    }
                    ((K)clickListener).clickItemView("clickItemData",position,data);
                }
            }
        });
    }
}
