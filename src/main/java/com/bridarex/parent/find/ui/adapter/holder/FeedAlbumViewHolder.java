/*
 * Fills one album row of a feed list from a FindAlbumBean: the title, count and tag labels, a play
 * count, an optional guide line and a large cover image sized to the screen. The constructor
 * inflates the row and fixes the cover size once, and initView registers the click targets.
 * updateView runs on each bind with the row's adapter position and decides every view's visibility
 * and content, including a divider that depends on the previous item in the adapter's data.
 * destroyView releases the cover image through ImageLoader.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.FindAlbumBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Describe:专辑视频
 */

public class FeedAlbumViewHolder extends BaseViewHolder<FindAlbumBean> {
    @Bind(R.id.top_line)
    View topLine;
    @Bind(R.id.tv_title)
    TextView tvArticleTitle;
    @Bind(R.id.layout_album_image)
    FrameLayout layoutAlbum;
    @Bind(R.id.album_mask)
    ImageView albumMask;
    @Bind(R.id.album_type)
    ImageView albumType;
    @Bind(R.id.album_image)
    ImageView imgBig;
    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;
    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;
    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @Bind(R.id.album_tag)
    TextView albumTag;
    @Bind(R.id.guide)
    TextView guide;
    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;
    @Bind(R.id.tv_general_tag)
    RoundTextView tvGeneralTag;

    /**
     * Cover box size in pixels, computed once in the constructor and reused for every bind.
     */
    private int imageWidth;
    private int imageHeight;

    public FeedAlbumViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.viewstub_album_video);
        // Width is the screen's short side minus 30dp, and height keeps a 690:388 ratio. The code
        // multiplies before dividing, so integer division loses less than one pixel. For a short
        // side of 1080 with 30dp worth 90px, width is 990 and height is 990*388/690 = 556.
        imageWidth = DisplayUtils2.shortSide - DeviceUtil.dp2px(viewGroup.getContext(), 30.0F);
        imageHeight = imageWidth * 388 / 690;
    }

    @Override
    protected void initView(View view) {
        // Clicks on these three ids are forwarded through the base holder's click mechanism.
        // like_layout has no bound field here, so it exists only in the layout.
        addOnClickListener(R.id.like_layout);
        addOnClickListener(R.id.guide);
        addOnClickListener(R.id.tv_general_tag);
    }

    private void showLine(boolean boo) {
        if (boo) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {
        // Skipped when imgBig is null, which is the state unbind leaves it in.
        if (imgBig != null) {
            ImageLoader.clearView(mContext, imgBig);
        }
    }

    @Override
    public void updateView(FindAlbumBean bean, int position) {
        if (null == bean) {
            return;
        }
        //第一个item
        int index = position - 1;
        // Position 0 has no predecessor, so only the bean's own flag decides the divider.
        if (index < 0) {
            //第一个item不隐藏topline
            showLine(bean.isShowTopLine());
        } else {
            // Reads the previous entry of the adapter's data list. This assumes that position
            // indexes that list directly, and the cast expects every entry to be a BaseBean.
            BaseBean lastBean = (BaseBean) getAdapter().getData().get(index);
            boolean isUpTop = false;
            //上一个item类型为51时隐藏topline
            if (lastBean.getViewType() == 51) {
                isUpTop = true;
            }
            if (isUpTop) {
                topLine.setVisibility(View.GONE);
            } else {
                showLine(bean.isShowTopLine());
            }
        }
        // A missing data object, or a total of zero or less, hides the count label instead of
        // showing 0.
        if (bean.getData() != null && bean.getData().getMediaTotal() > 0) {
            albumTag.setText(bean.getData().getMediaTotal() + "节");
            albumTag.setVisibility(View.VISIBLE);
        } else {
            albumTag.setVisibility(View.GONE);
        }

        // View type 302 gets the audio badge. Every other view type, including an unknown one,
        // falls back to the video badge.
        if (bean.getViewType() == 302) {
            albumType.setImageResource(R.drawable.album_audio);
        } else {
            albumType.setImageResource(R.drawable.album_video);
        }

        // Applied on every bind, before the visibility check, so a recycled row keeps the level-1
        // size even while the title is hidden.
        FontUtils.applyFontSizeByLevel(tvArticleTitle, 1);
        if (TextUtils.isEmpty(bean.getTitle())) {
            tvArticleTitle.setVisibility(View.GONE);
        } else {
            tvArticleTitle.setVisibility(View.VISIBLE);
            tvArticleTitle.setText(bean.getTitle());
        }

        FindUIUtils.showTopOrRedTag(bean, tvHotTag);

        FindUIUtils.showWikiTag(bean, tvGeneralTag);

        FindUIUtils.showAgeTag(bean, tvFindGrayTag);

        // Only a play count of exactly 0 hides the label. Any other value, negative included, is
        // formatted with the play prefix.
        if (bean.getPv() == 0) {
            tvReadNumber.setVisibility(View.GONE);
        } else {
            tvReadNumber.setVisibility(View.VISIBLE);
            tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("播放：", bean.getPv()));
        }
        // The comment count is never shown in this row.
        tvCommentNumber.setVisibility(View.GONE);

        // Without a cover URL the whole image frame collapses, mask included.
        if (TextUtils.isEmpty(bean.getLargeImage())) {
            layoutAlbum.setVisibility(View.GONE);
        } else {
            layoutAlbum.setVisibility(View.VISIBLE);

            // Overrides the layout's size with the precomputed box on each bind, so recycled rows
            // keep the same cover size.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgBig.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            // The URL is resized to the box, and bg_default_pic_1 is the placeholder. The last two
            // arguments are 90% of the box, truncated to int: for 990x556 they become 891 and 500.
            ImageLoader.loadImage(new ValueHolder(mContext), imgBig, ImageUrlUtils.resizeImageUrl(bean.getLargeImage(), imageWidth, imageHeight), R.drawable.bg_default_pic_1, (int) (imageWidth * 0.9), (int) (imageHeight * 0.9));

            // Only the mask's width is matched to the cover. Its height stays whatever the layout
            // gives it.
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) albumMask.getLayoutParams();
            lp2.width = imageWidth;
        }
        // When the guide is enabled but its text is empty, a fixed label is shown instead, so a
        // visible guide is never blank.
        if (bean.getData() != null && bean.getData().isShowGuide()) {
            guide.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getData().getGuide())) {
                guide.setText(bean.getData().getGuide());
            } else {
                guide.setText("更多精品课程");
            }
        } else {
            guide.setVisibility(View.GONE);
        }

    }
}
