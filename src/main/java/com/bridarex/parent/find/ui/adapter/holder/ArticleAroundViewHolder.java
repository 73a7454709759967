/*
 * Fills one article list item: a title, a thumbnail on the right, an author strip with a follow
 * button, and a row of tags and counts. The constructor turns fixed dp sizes into pixels once, and
 * initView finds the attention layout and registers the click targets. updateView sets every view
 * from a FindArticleBean, and each branch sets visibility explicitly. A shared Paint measures the
 * tag row so that the comment count can be dropped when the row would reach the width from
 * getLeftWith. destroyView clears the thumbnail through ImageLoader.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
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
import com.bridarex.parent.find.bean.ArticleImageBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class ArticleAroundViewHolder extends BaseViewHolder<FindArticleBean> {

    @Bind(R.id.view_top_line_around)
    View topLine;
    @Bind(R.id.img_right_photo_around)
    ImageView imgRightPhoto;
    @Bind(R.id.tv_article_title_around)
    TextView tvArticleTitle;
    @Bind(R.id.img_avatar_v)
    ImageView imgAvatarV;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.tv_author_name)
    TextView tvAuthorName;
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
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
    @Bind(R.id.tv_general_tag)
    TextView tvGeneralTag;
    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;
    Context mContext;
    /**
     * Used only to measure text. Its text size is set to match each TextView before that view's
     * text is measured.
     */
    Paint paint;
    private int imageWidth;
    private int imageHeight;
    /**
     * Pixel width available for the tag and count row. It is compared against the measured
     * tagsWidth plus the comment text.
     */
    private float leftWith;
    /**
     * Gap added after every shown tag or count when summing widths, on top of the text width.
     */
    private int dip_7_5;
    LinearLayout layoutAttention;

    public ArticleAroundViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_article_around);
        mContext = parent.getContext();
        paint = new Paint();
        imageWidth = DisplayUtils2.scaleDp(112.0f);
        imageHeight = DisplayUtils2.scaleDp(73.0f);
        dip_7_5 = DisplayUtils2.scaleDp(7.5f);
        // Uses DisplayUtils2.shortSide as it is when the holder is built, so the budget is fixed
        // for this holder's lifetime.
        leftWith = getLeftWith();
    }

    @Override
    protected void initView(View itemView) {
        // Looked up by hand because updateView changes its background and visibility directly. Its
        // id is also registered as a click target.
        layoutAttention = (LinearLayout) itemView.findViewById(R.id.layout_attention);
        addOnClickListener(R.id.like_layout);
        addOnClickListener(R.id.img_avatar);
        addOnClickListener(R.id.layout_attention);
        addOnClickListener(R.id.tv_general_tag);
    }


    private void showLine(boolean show) {
        if (show) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {

        if (imgRightPhoto != null) {
            ImageLoader.clearView(mContext, imgRightPhoto);
        }
    }

    @Override
    public void updateView(FindArticleBean mData, int index) {
        if (mData == null) {
            return;
        }
        // index - 1 is the item above this one. At index 0 there is no item above, so the bean's
        // own flag alone decides whether the line shows.
        int nextPosition = index - 1;
        if (nextPosition < 0) {
            showLine(mData.isShowTopLine());
        } else {
            // the item above with view type 51 hides this item's top line
            if (((BaseBean) getAdapter().getData().get(nextPosition)).getViewType() == 51) {
                topLine.setVisibility(View.GONE);
            } else {
                showLine(mData.isShowTopLine());
            }
        }
        // The author strip is hidden when there is no author or the author id is empty.
        if (mData.getAuthor() == null || TextUtils.isEmpty(mData.getAuthor().getId())) {
            layoutAvart.setVisibility(View.GONE);
        } else {
            // Authors whose source is 6 also get no strip, even when they have an id.
            if (6 == mData.getAuthor().getSource()) {
                layoutAvart.setVisibility(View.GONE);
            } else {
                layoutAvart.setVisibility(View.VISIBLE);
                // A null or empty name becomes "", so text from a previous article is not left in
                // the view.
                tvAuthorName.setText(TextUtils.isEmpty(mData.getAuthor().getName()) ? "" : mData.getAuthor().getName());
                // getHeaderUrl asks for a square image of Const.AVATAR_SIZE on each side.
                ImageLoader.displayImageWithPlaceholder(new ValueHolder(mContext), imgAvatar, getHeaderUrl(mData.getAuthor().getImage(), Const.AVATAR_SIZE), R.drawable.find_def_morentu);
                if (!TextUtils.isEmpty(mData.getAuthor().getIconUrl())) {
                    imgAvatarV.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(new ValueHolder(mContext), imgAvatarV, mData.getAuthor().getIconUrl());
                } else {
                    imgAvatarV.setVisibility(View.INVISIBLE);
                }
                // Stops any running animation and hides the progress icon, so an in-flight follow
                // state from earlier content does not persist. The icon is still set below to
                // match the follow state.
                imgAttIng.clearAnimation();
                imgAttIng.setVisibility(View.GONE);
                tvAttention.setVisibility(View.VISIBLE);
                // A follow value of 0 shows the add-follow style. Any other value shows the
                // followed style.
                if (mData.getAuthor().getFollow() == 0) {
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
                // Hides the follow button on the signed-in user's own articles by comparing the
                // current user id with the author id.
                if (UserManager.getInstance().getUserInfo().getUserid().equals(mData.getAuthor().getId())) {
                    layoutAttention.setVisibility(View.GONE);
                } else {
                    layoutAttention.setVisibility(View.VISIBLE);
                }
            }
        }
        FontUtils.applyFontSizeByLevel(tvArticleTitle, 1);
        if (mData.isRead()) {
            tvArticleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bg_99));
        } else {
            tvArticleTitle.setTextColor(tvArticleTitle.getContext().getResources().getColor(R.color.color_1C1C1C));
        }
        tvArticleTitle.setText(mData.getTitle());
        // tagsWidth sums the measured text width of each shown tag or count plus dip_7_5 per item.
        // Hidden items add nothing.
        float tagsWidth = 0;
        // A nonzero weight shows the pinned label in tvHotTag and skips the "list-red" tag lookup,
        // so tvHotTag shows at most one of the two.
        if (mData.getWeight() != 0) {
            tvHotTag.setVisibility(View.VISIBLE);
            tvHotTag.setText("置顶");
            paint.setTextSize(tvHotTag.getTextSize());
            tagsWidth = tagsWidth + paint.measureText("置顶") + dip_7_5;
        } else {
            FindTagBean tagBean = FindUtils.findTagRevised(mData, "list-red");
            if (tagBean != null) {
                tvHotTag.setVisibility(View.VISIBLE);
                tvHotTag.setText(tagBean.getName());
                paint.setTextSize(tvHotTag.getTextSize());
                tagsWidth = tagsWidth + paint.measureText(tagBean.getName()) + dip_7_5;
            } else {
                tvHotTag.setVisibility(View.GONE);
            }
        }
        FindTagBean findTagBean = FindUtils.findTagRevised(mData, "wiki-3");
        if (findTagBean != null) {
            String yearGroup = findTagBean.getName();
            tvGeneralTag.setVisibility(View.VISIBLE);
            tvGeneralTag.setText(yearGroup);
            paint.setTextSize(tvGeneralTag.getTextSize());
            tagsWidth = tagsWidth + paint.measureText(yearGroup) + dip_7_5;
        } else {
            tvGeneralTag.setVisibility(View.GONE);
        }
        FindTagBean ageTag = FindUtils.findTagRevised(mData, "list-age");
        if (ageTag != null) {
            String text = ageTag.getName();
            tvFindGrayTag.setText(text);
            tvFindGrayTag.setVisibility(View.VISIBLE);
            paint.setTextSize(tvFindGrayTag.getTextSize());
            tagsWidth = tagsWidth + paint.measureText(text) + dip_7_5;
        } else {
            tvFindGrayTag.setVisibility(View.GONE);
        }
        // A zero read count hides its label and adds no width.
        if (mData.getPv() == 0) {
            tvReadNumber.setVisibility(View.GONE);
        } else {
            tvReadNumber.setVisibility(View.VISIBLE);
            tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("阅读：", mData.getPv()));
            paint.setTextSize(tvReadNumber.getTextSize());
            // Measures the same formatted string that was set on the view, so the measured width
            // matches what is drawn.
            tagsWidth = tagsWidth + paint.measureText(PraiseNumberFormatter.formatCountPrefixedValue("阅读：", mData.getPv())) + dip_7_5;
        }
        if (mData.getComments() == 0) {
            tvCommentNumber.setVisibility(View.GONE);
        } else {
            tvCommentNumber.setVisibility(View.VISIBLE);
            tvCommentNumber.setText("评论：" + PraiseNumberFormatter.formatCount(mData.getComments()));
            paint.setTextSize(tvCommentNumber.getTextSize());
            // The comment width is added without dip_7_5, and the count is hidden when the row
            // would reach leftWith. For example, with leftWith 500 px, tagsWidth 420 and comment
            // text measuring 90, the total 510 is at least 500, so comments are hidden.
            if ((tagsWidth + paint.measureText("评论：" + PraiseNumberFormatter.formatCount(mData.getComments()))) >= leftWith) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                tvCommentNumber.setVisibility(View.VISIBLE);
            }
        }
        // A null or empty image list shows the default picture. Only the first image is used
        // otherwise.
        if (mData.getImages() == null || mData.getImages().size() == 0) {
            imgRightPhoto.setImageResource(R.drawable.bg_default_pic_1);
        } else {
            ArticleImageBean imageBean = mData.getImages().get(0);
            // If the first entry is null, imgRightPhoto is not changed in this bind.
            if (imageBean != null) {
                String url = imageBean.getImage();
                // Requests the image at the same pixel size the view displays it at.
                String showUrl = ImageUrlUtils.resizeImageUrl(url, imageWidth, imageHeight);
                ImageLoader.displayImageSized(new ValueHolder(mContext), imgRightPhoto, showUrl, R.drawable.bg_default_pic_1, imageWidth, imageHeight);
            }
        }
    }


    /**
     * The row budget is the screen's short side minus 162 dp.
     */
    private float getLeftWith() {
        int layoutWithFour = DisplayUtils2.scaleDp(162.0f);
        return DisplayUtils2.shortSide - layoutWithFour;
    }

    /**
     * Resizes to a square of size by size pixels.
     */
    private String getHeaderUrl(String url, int size) {
        return ImageUrlUtils.resizeImageUrl(url, size, size);
    }


}
