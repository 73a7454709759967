/*
 * Shows one article item as a title, a wide image, an author row and counters. The constructor
 * fixes the image size once from the screen's short side. initView looks up the attention layout
 * and registers the clickable ids. updateView then fills every view from a FindArticleBean, and it
 * checks the previous adapter item to decide whether to show the divider. destroyView stops the
 * big image's load.
 */
package com.bridarex.parent.find.ui.adapter.holder;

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
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * 大图展示
 */
public class ArticleBigImageViewHolder extends BaseViewHolder<FindArticleBean> {
    @Bind(R.id.top_line_bigimg)
    View topLine;
    @Bind(R.id.tv_article_title_bigimg)
    TextView tvArticleTitle;
    @Bind(R.id.img_big_bigimg)
    ImageView imgBig;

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
    @Bind(R.id.img_attention_ing)
    ImageView imgAttIng;
    LinearLayout layoutAttention;

    @Bind(R.id.tv_general_tag)
    RoundTextView tvGeneralTag;
    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;

    /**
     * Computed once per holder, and used both as the layout size and as the size requested in the
     * image URL, so the two stay equal.
     */
    private int imageWidth;
    private int imageHeight;

    public ArticleBigImageViewHolder(ViewGroup container) {
        super(container, R.layout.viewstub_article_bigimg);
        // For example, if shortSide is 1080 and the scaled 30 gives 90, the width is 990. The
        // height is then 990*388/690, which is 556 after integer division truncates.
        imageWidth = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(30.0F);
        imageHeight = imageWidth * 388 / 690;
    }

    @Override
    protected void initView(View convertView) {
        layoutAttention = (LinearLayout) convertView.findViewById(R.id.layout_attention);
        addOnClickListener(R.id.like_layout);
        addOnClickListener(R.id.img_avatar);
        addOnClickListener(R.id.layout_attention);
        addOnClickListener(R.id.tv_general_tag);
    }

    @Override
    public void updateView(final FindArticleBean data, int index) {
        // With a null bean every view keeps whatever a recycled holder showed last.
        if (null == data) return;

        // The first item has no previous item, so its own isShowTopLine flag decides the divider.
        int preIndex = index - 1;
        if (preIndex < 0) {
            showLine(data.isShowTopLine());
        } else {
            /**
             * 上一项类型为51时隐藏顶部分割线
             */
            if (((BaseBean) getAdapter().getData().get(preIndex)).getViewType() == 51) {
                topLine.setVisibility(View.GONE);
            } else {
                showLine(data.isShowTopLine());
            }
        }

        // The author block appears only when the author has a non-empty id, and a source value of
        // 6 hides it anyway.
        if (null != data.getAuthor() && !TextUtils.isEmpty(data.getAuthor().getId())) {
            if (6 == data.getAuthor().getSource()) {
                layoutAvart.setVisibility(View.GONE);
            } else {
                layoutAvart.setVisibility(View.VISIBLE);
                tvAuthorName.setText(TextUtils.isEmpty(data.getAuthor().getName()) ? "" : data.getAuthor().getName());
                ImageLoader.loadAvatar(new ValueHolder<>(mContext), imgAvatar, getHeaderUrl(data.getAuthor().getImage(), Const.AVATAR_SIZE), R.drawable.find_def_morentu);
                if (!TextUtils.isEmpty(data.getAuthor().getIconUrl())) {
                    imgAvatarV.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(new ValueHolder(mContext), imgAvatarV, data.getAuthor().getIconUrl());
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the layout around the
                    // avatar does not shift.
                    imgAvatarV.setVisibility(View.INVISIBLE);
                }

                // A recycled holder may still be animating the progress icon, so the animation is
                // cleared and the icon hidden before the follow state is drawn.
                imgAttIng.clearAnimation();
                imgAttIng.setVisibility(View.GONE);
                tvAttention.setVisibility(View.VISIBLE);
                // A follow value of 0 means not followed; any other value gives the followed text,
                // background and colour.
                if (data.getAuthor().getFollow() == 0) {
                    tvAttention.setText("＋关注 ");
                    layoutAttention.setBackgroundResource(R.drawable.bg_add_attention);
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_ooaaff));
                    imgAttIng.setImageResource(R.drawable.ic_refresh_attention_blue);
                } else {
                    tvAttention.setText("已关注");
                    layoutAttention.setBackgroundResource(R.drawable.bg_attentioned);
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbd));
                    imgAttIng.setImageResource(R.drawable.ic_refresh_attentioned);
                }

                // The follow button is hidden when the author id equals the current user's id.
                if (UserManager.getInstance().getUserInfo().getUserid().equals(data.getAuthor().getId())) {
                    layoutAttention.setVisibility(View.GONE);
                } else {
                    layoutAttention.setVisibility(View.VISIBLE);
                }
            }
        } else {
            layoutAvart.setVisibility(View.GONE);
        }

        /**
         * 标题字号
         */
        FontUtils.applyFontSizeByLevel(tvArticleTitle, 1);

        /**
         * 是否已读
         */
        if (data.isRead()) {
            tvArticleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bg_99));
        } else {
            int color = tvArticleTitle.getContext().getResources().getColor(R.color.color_1C1C1C);
            tvArticleTitle.setTextColor(color);
        }

        if (TextUtils.isEmpty(data.getTitle())) {
            tvArticleTitle.setVisibility(View.GONE);
        } else {
            tvArticleTitle.setVisibility(View.VISIBLE);
            tvArticleTitle.setText(data.getTitle());
        }

        FindUIUtils.showTopOrRedTag(data, tvHotTag);
        FindUIUtils.showWikiTag(data, tvGeneralTag);
        FindUIUtils.showAgeTag(data, tvFindGrayTag);

        // A count of zero hides its label; other counts get a prefix and are formatted by
        // PraiseNumberFormatter.
        if (0 == data.getPv()) {
            tvReadNumber.setVisibility(View.GONE);
        } else {
            tvReadNumber.setVisibility(View.VISIBLE);
            tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("阅读：",data.getPv()));
        }

        if (0 == data.getComments()) {
            tvCommentNumber.setVisibility(View.GONE);
        } else {
            tvCommentNumber.setVisibility(View.VISIBLE);
            tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：",data.getComments()));
        }

        if (TextUtils.isEmpty(data.getLargeImage())) {
            imgBig.setVisibility(View.GONE);
        } else {
            imgBig.setVisibility(View.VISIBLE);
            // The cast assumes imgBig sits in a LinearLayout. The fixed width and height are
            // written into its params before the load, so the slot keeps the 690:388 shape while
            // the image is missing.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgBig.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;

            // The URL is resized to the same width and height that the view uses, and
            // bg_default_pic_1 is shown until the image arrives.
            ImageLoader.loadImageWithSize(new ValueHolder(mContext), imgBig, ImageUrlUtils.resizeImageUrl(data.getLargeImage(), imageWidth, imageHeight), R.drawable.bg_default_pic_1, imageWidth, imageHeight);
        }
    }

    private void showLine(boolean isShow) {
        if (isShow) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {
        // Only the big image's load is cleared; the avatar and badge loads are left as they are.
        if (null != imgBig) ImageLoader.clearView(mContext, imgBig);
    }

    /**
     * 获取头像
     *
     * @param url  图片url
     * @param size 图片宽高
     * @return 按尺寸处理后的图片url
     */
    private String getHeaderUrl(String url, int size) {
        // The same size is used for width and height, which gives a square avatar URL.
        return ImageUrlUtils.resizeImageUrl(url, size, size);
    }
}
