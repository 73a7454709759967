/*
 * Binds one article entry from a list into a row with a title, an author block, tags, read and
 * comment counts, and a strip of three equal thumbnails. The constructor computes the thumbnail
 * size once from the screen's short side. updateView then applies that size and fills each view
 * from a FindArticleBean. It reads the adapter's previous item to decide whether the top divider
 * shows. Because holders are reused, each branch sets visibility explicitly in both directions, so
 * nothing from an earlier row leaks into the next.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * 文章列表 三张小图的holder
 */
public class ArticleThreeImageViewHolder extends BaseViewHolder<FindArticleBean>{

    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;

    @Bind(R.id.tv_general_tag)
    RoundTextView tvGeneralTag;

    @Bind(R.id.top_line_threeimg)
    View topLine;

    @Bind(R.id.tv_article_title_threeimg)
    TextView tvArticleTitle;

    @Bind(R.id.img_first_threeimg_threeimg)
    ImageView imgFirst;

    @Bind(R.id.img_second_threeimg)
    ImageView imgSecond;

    @Bind(R.id.img_third_threeimg)
    ImageView imgThird;

    @Bind(R.id.img_avatar)
    ImageView imgAvatar;

    @Bind(R.id.img_avatar_v)
    ImageView imgAvatarV;

    @Bind(R.id.tv_attention)
    TextView tvAttention;

    @Bind(R.id.tv_author_name)
    TextView tvAuthorName;

    @Bind(R.id.layout_avart)
    RelativeLayout layoutAvart;

    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;

    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;

    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;

    @Bind(R.id.image_layout)
    LinearLayout imageLayout;

    @Bind(R.id.img_attention_ing)
    ImageView imgAttentionIng;
    LinearLayout layoutAttention;

    Context mContext;

    /**
     * Width in pixels available to the thumbnail strip: the short screen side minus a 30 dp inset.
     */
    private int parentWidth;
    private int imageMargin;
    private int imageWidth;
    private int imageHeight;

    public ArticleThreeImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_article_three_img);
        mContext = parent.getContext();
        parentWidth = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(30.0f);
        imageMargin = DisplayUtils2.scaleDp(4.5f);
        // Two gaps are removed (imageMargin << 1 doubles the margin), one on each side of the
        // middle image, and the rest is split three ways with integer division. For example, if
        // parentWidth were 1000 and imageMargin 13, then (1000 - 26) / 3 = 324.
        imageWidth = (parentWidth - (imageMargin << 1)) / 3;
        // Keeps a fixed 112:73 width-to-height ratio. With imageWidth 324 this gives 324 * 73 /
        // 112 = 211, truncated.
        imageHeight = imageWidth * 73 / 112;
    }

    @Override
    protected void initView(View userview) {
        layoutAttention = (LinearLayout) userview.findViewById(R.id.layout_attention);
        // Registers clicks by id so the adapter's child-click handling can receive them.
        // like_layout has no field here and is only wired for clicks.
        addOnClickListener(R.id.like_layout);
        addOnClickListener(R.id.img_avatar);
        addOnClickListener(R.id.layout_attention);
        addOnClickListener(R.id.tv_general_tag);
    }

    @Override
    public void updateView(FindArticleBean data, int position) {
        // With null data nothing is touched, so the views keep whatever the previous binding left
        // in them.
        if (data != null) {

            // The computed size is written into the existing layout params on every bind. The
            // second image also gets horizontal margins, which produce the two gaps subtracted in
            // the constructor.
            LinearLayout.LayoutParams lpImage1 = (LinearLayout.LayoutParams) imgFirst.getLayoutParams();
            lpImage1.width = imageWidth;
            lpImage1.height = imageHeight;

            LinearLayout.LayoutParams lpImage2 = (LinearLayout.LayoutParams) imgSecond.getLayoutParams();
            lpImage2.width = imageWidth;
            lpImage2.height = imageHeight;
            lpImage2.setMargins(imageMargin, 0, imageMargin, 0);

            LinearLayout.LayoutParams lpImage3 = (LinearLayout.LayoutParams) imgThird.getLayoutParams();
            lpImage3.width = imageWidth;
            lpImage3.height = imageHeight;

            //上一项的类型为51时，不显示横线
            int index = position - 1;

            // The first row has no predecessor, so only the bean's own flag decides.
            if (index < 0) {
                showLine(data.isShowTopLine());
            } else {
                // Reads the neighbouring item straight from the adapter's data list. When that
                // item's view type is 51 the divider is hidden, whatever this bean's flag says.
                BaseBean beanBefore = (BaseBean) getAdapter().getData().get(index);
                if (beanBefore.getViewType() == 51) {
                    topLine.setVisibility(View.GONE);
                } else {
                    showLine(data.isShowTopLine());
                }
            }

            // The author block is shown only when there is an author with a non-empty id;
            // otherwise it is hidden.
            if (null != data.getAuthor() && !TextUtils.isEmpty(data.getAuthor().getId())) {

                // An author whose source is 6 gets no avatar block at all.
                if (6 == data.getAuthor().getSource()) {
                    layoutAvart.setVisibility(View.GONE);
                } else {
                    layoutAvart.setVisibility(View.VISIBLE);
                    tvAuthorName.setText(!TextUtils.isEmpty(data.getAuthor().getName()) ? data.getAuthor().getName() : "");
                    // The avatar URL is resized to a square of Const.AVATAR_SIZE on each side,
                    // with a default drawable until it loads.
                    ImageLoader.loadWithPlaceholder(new ValueHolder<>(mContext), imgAvatar, getHeaderUrl(data.getAuthor().getImage(), Const.AVATAR_SIZE), R.drawable.find_def_morentu);

                    // INVISIBLE rather than GONE keeps the badge's space, so the layout does not
                    // shift between authors with and without an icon.
                    if (!TextUtils.isEmpty(data.getAuthor().getIconUrl())) {
                        imgAvatarV.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(new ValueHolder(mContext), imgAvatarV, data.getAuthor().getIconUrl());
                    } else {
                        imgAvatarV.setVisibility(View.INVISIBLE);
                    }
                    // Resets the follow-in-progress indicator left over from a reused holder
                    // before the follow state is drawn.
                    imgAttentionIng.clearAnimation();
                    imgAttentionIng.setVisibility(View.GONE);
                    tvAttention.setVisibility(View.VISIBLE);
                    // A follow value of 0 means not yet followed and shows the add-follow style.
                    // Any other value shows the followed style.
                    if (data.getAuthor().getFollow() == 0) {
                        tvAttention.setText(mContext.getResources().getString(R.string.add_attention_new));
                        layoutAttention.setBackgroundResource(R.drawable.bg_add_attention);
                        tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_ooaaff));
                        imgAttentionIng.setImageResource(R.drawable.ic_refresh_attention_blue);
                    } else {
                        tvAttention.setText("已关注");
                        layoutAttention.setBackgroundResource(R.drawable.bg_attentioned);
                        tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbd));
                        imgAttentionIng.setImageResource(R.drawable.ic_refresh_attentioned);
                    }

                    // The follow button is hidden when the author's id equals the logged-in user's
                    // id.
                    if (UserManager.getInstance().getUserInfo().getUserid().equals(data.getAuthor().getId())) {
                        layoutAttention.setVisibility(View.GONE);
                    } else {
                        layoutAttention.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                layoutAvart.setVisibility(View.GONE);
            }

            // Applies the title font size for level 1 before the read or unread colour and the
            // text are set.
            FontUtils.applyFontSizeByLevel(tvArticleTitle,1);

            if(data.isRead()){
                tvArticleTitle.setTextColor(ContextCompat.getColor(mContext,R.color.bg_99));
            }else {
                tvArticleTitle.setTextColor(tvArticleTitle.getContext().getResources().getColor(R.color.color_1C1C1C));
            }
            if (TextUtils.isEmpty(data.getTitle())) {
                tvArticleTitle.setVisibility(View.GONE);
            } else {
                tvArticleTitle.setVisibility(View.VISIBLE);
                tvArticleTitle.setText(data.getTitle());
            }

            // Tag visibility and text for the hot, wiki and age tags are left entirely to
            // FindUIUtils.
            FindUIUtils.showTopOrRedTag(data,tvHotTag);

            FindUIUtils.showWikiTag(data,tvGeneralTag);

            FindUIUtils.showAgeTag(data,tvFindGrayTag);

            // A count of zero hides the label instead of showing a zero.
            if (data.getPv() == 0) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tvReadNumber.setVisibility(View.VISIBLE);
                tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("阅读：", data.getPv()));
            }

            if (data.getComments() == 0) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                tvCommentNumber.setVisibility(View.VISIBLE);
                tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：", data.getComments()));
            }

            // The strip shows only when there are at least three images. Only the first three are
            // loaded, each requested at the exact thumbnail size. With fewer than three the whole
            // strip is hidden.
            if (data.getImages() != null && data.getImages().size() >= 3) {
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadWithSize(new ValueHolder(mContext), imgFirst, ImageUrlUtils.resizeImageUrl(data.getImages().get(0).getImage(), imageWidth, imageHeight), R.drawable.bg_default_pic_1, imageWidth, imageHeight);
                ImageLoader.loadWithSize(new ValueHolder(mContext), imgSecond, ImageUrlUtils.resizeImageUrl(data.getImages().get(1).getImage(), imageWidth, imageHeight), R.drawable.bg_default_pic_1, imageWidth, imageHeight);
                ImageLoader.loadWithSize(new ValueHolder(mContext), imgThird, ImageUrlUtils.resizeImageUrl(data.getImages().get(2).getImage(), imageWidth, imageHeight), R.drawable.bg_default_pic_1, imageWidth, imageHeight);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the boolean straight to VISIBLE or GONE for the divider above the row.
     */
    private void showLine(boolean isShow) {
        if (isShow) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a square resized image URL with side d, by passing d as both width and height.
     */
    private String getHeaderUrl(String url, int d) {
        return ImageUrlUtils.resizeImageUrl(url, d, d);
    }
}
