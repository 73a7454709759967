/*
 * Renders an article list row with a title, a description and at most one thumbnail, and on a tap
 * logs a statistics event and calls the click callback. onFindView must run before any bind,
 * because it binds the views and computes the thumbnail size once per holder. Each bind decides
 * the thumbnail's visibility first. countTitleLines uses that choice to work out how many lines
 * the title wraps to, and that line count sets how many lines the description may use.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.PostContent;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ImageTarget;

import java.util.List;

/**
 * K is the type that the inherited clickListener is cast to when the row is tapped.
 */
public class ParentingArticleOneOrNullImg<K extends ParentingActicleClick, V> extends ParentingArticleBaseImgs {

    @Bind(R.id.view_article_msg)
    FontTextView viewArticleMsg;
    @Bind(R.id.view_article_content)
    FontTextView viewArticleContent;
    @Bind(R.id.view_article_img1)
    ImageView viewArticleImg1;
    @Bind(R.id.view_article_title)
    FontTextView viewArticleTitle;
    /**
     * Thumbnail size in pixels, set in onFindView. It is reused for the layout params, the resized
     * image URL and the title width in countTitleLines.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object data) {
        // Casts the untyped item to ParentingArticleBean, so an item of any other type throws
        // ClassCastException here.
        bindArticle(position, itemView, (ParentingArticleBean) data);
    }

    public void bindArticle(final int position, @NonNull View itemView, @NonNull final ParentingArticleBean data) {
        super.onBindData(position, itemView, data);
        // The message view is shown only when getDataRes() returns 2. Each bind sets it either
        // way, so a recycled row never keeps the previous item's state.
        if (data.getDataRes() == 2) {
            viewArticleMsg.setVisibility(View.VISIBLE);
        } else {
            viewArticleMsg.setVisibility(View.GONE);
        }
        PostContent post = data.getContent();
        viewArticleTitle.setText(post.getTitle());
        Images images = data.getContent().getImages();
        if (images != null) {
            List<String> items = images.getItems();
            // Only the first URL is used, so an item with several URLs still shows a single
            // thumbnail.
            if (items != null && items.size() >= 1) {
                // The view is sized before the load so it matches the width and height requested
                // in the resized URL.
                ViewGroup.LayoutParams vlp = viewArticleImg1.getLayoutParams();
                vlp.width = imageWidth;
                vlp.height = imageHeight;
                // The placeholder is set before the asynchronous load, so a recycled row does not
                // show the previous item's thumbnail while the new one arrives.
                viewArticleImg1.setImageResource(R.drawable.small_default_image);
                // SOURCE disk caching keeps the downloaded original rather than the transformed
                // result.
                ImageLoader.load(new FragmentImageCallback(getContext()), viewArticleImg1, ImageUrlUtils.resizeImageUrlWithMode(items.get(0), imageWidth, imageHeight),
                        0, DensityUtils3.dp2px(4.0F), DiskCacheStrategy.SOURCE,
                        new ImageTarget(viewArticleImg1));
                viewArticleImg1.setVisibility(View.VISIBLE);
            } else {
                viewArticleImg1.setVisibility(View.GONE);
            }
        } else {
            viewArticleImg1.setVisibility(View.GONE);
        }
        int countLines;
        // Reads back the visibility set just above, so this must stay after the thumbnail branch.
        if (viewArticleImg1.getVisibility() == View.VISIBLE) {
            countLines = countTitleLines(post.getTitle(), true);
        } else {
            countLines = countTitleLines(post.getTitle(), false);
        }
        // A title that wraps to 2 or more lines leaves the description 1 line. A 1-line title lets
        // the description use 2.
        if (countLines > 1) {
            viewArticleContent.setMaxLines(1);
        } else {
            viewArticleContent.setMaxLines(2);
        }
        viewArticleContent.setText(post.getDescribe());

        // A new listener is attached on every bind and captures this position and data, so a tap
        // always reports the item currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ClickUtils.isFastClick() && data!=null){
                    // itemType values 0, 1 and 2 each send their own event. Any other value sends
                    // none but still reaches the callback.
                    if (itemType == 0) {
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_ITEM_CLICK_TYPE0, data.getObjId());
                    } else if (itemType == 1) {
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_ITEM_CLICK_TYPE1, data.getObjId());
                    }else if(itemType ==2){
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_ITEM_CLICK_TYPE2,data.getObjId());
                    }
                    ((K)clickListener).clickItemView("clickItemData",position,data);
                }
            }
        });
    }

    /**
     * 计算title的行数
     *
     * @param hasImg1 是否有img1
     */
    private int countTitleLines(String title, boolean hasImg1) {
        // The title is measured with a throwaway TextView that needs a Context. host must
        // therefore be a support Fragment or an Activity; anything else fails the Activity cast.
        Context context;
        if (host instanceof Fragment) {
            context = ((Fragment) host).getContext();
        } else {
            context = (Activity) host;
        }
        float dimenPadding = context.getResources().getDimension(R.dimen.dimen_15_dip);
        // dimenImg stays 0 without a thumbnail, so the title then gets the screen width minus only
        // the two paddings.
        float dimenImg = 0l;
        float dimenImg1w = imageWidth;

        float dimenScrollPadding = context.getResources().getDimension(R.dimen.dimen_15_dip);
        float dimenSpace = context.getResources().getDimension(R.dimen.dimen_8_dip);
        if (hasImg1) {
            dimenImg += dimenImg1w + dimenSpace;
        }
        // Space taken beside the title is both 15dip paddings, plus the image width and 8dip gap
        // when there is a thumbnail. A 1080px screen at density 3 gives 45+45+320+24 = 434px.
        int contentWidth = (int) (dimenPadding + dimenImg + dimenScrollPadding);

        Resources res = context.getResources();
        TextView textView = new TextView(context);
        // setWidth fixes the width, so the text still wraps at this width under the UNSPECIFIED
        // spec below. With the 434px example on a 1080px screen, the title wraps at 646px.
        textView.setWidth(DensityUtils.getScreenWidth(context) - contentWidth);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_size_14));
        // Appending "" turns a null title into the text "null" instead of passing null.
        textView.setText(title + "");

        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);


        // getLineCount reflects the wrapped layout only after measure, so this call must come
        // before it.
        textView.measure(spec, spec);
        return textView.getLineCount();
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_article_one_null_img;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
        // Example: with screenWidth 1080 and dp2px(40) = 120, the width is 960 / 3 = 320 px. The
        // height is 320 × 70 / 107 = 209 px after truncation.
        imageWidth = (int) ((DensityUtils3.screenWidth-DensityUtils3.dp2px(40.0F)) * 1.0 / 3.0);
        imageHeight = (int) (imageWidth * 70.0 / 107.0);
    }

}
