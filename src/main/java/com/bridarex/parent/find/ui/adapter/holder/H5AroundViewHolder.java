/*
 * Fills one list row for a FindH5Bean: an optional top divider, an author bar with a follow
 * control, the title, a row of tags and counters, and a right-hand picture. The constructor fixes
 * the picture size and the width left for the tag row. updateView then redraws every part on each
 * bind, reading the previous adapter item to decide the divider. Each tag and counter label adds
 * its measured text width plus a gap to a running total, and the comment counter is dropped when
 * it would not fit that width. destroyView clears the picture load.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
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
import com.bridarex.parent.find.bean.FindH5Bean;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class H5AroundViewHolder extends BaseViewHolder<FindH5Bean> {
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
    RoundTextView tvGeneralTag;
    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;

    Context mContext;

    LinearLayout layoutAttention;

    /**
     * One Paint is shared by every measurement in updateView. Its text size is reset before each
     * measureText call because the measured labels can use different sizes.
     */
    Paint paint;

    /**
     * 右侧图片的宽
     */
    private int imageWidth;
    /**
     * 右侧图片的高
     */
    private int imageHeight;

    /**
     * Gap counted after each measured label in the tag row: 7.5 dp, scaled by DisplayUtils2.
     */
    private int dip_7_5;

    /**
     * 左边的区域宽度
     */
    private float leftWith;

    /**
     * All sizes are computed once per holder here, so leftWith reflects the screen when the holder
     * is created and is not recomputed on bind.
     */
    public H5AroundViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_h5_around);
        mContext= parent.getContext();
        paint=new Paint();
        imageWidth = DisplayUtils2.scaleDp(112);
        imageHeight = DisplayUtils2.scaleDp(73);
        dip_7_5=DisplayUtils2.scaleDp(7.5f);
        leftWith=getLeftWith();
    }

    @Override
    protected void initView(View itemView) {
        // layout_attention has no @Bind field, so it is looked up directly and the binder's unbind
        // does not null it. The four ids registered next are the parts of the row that report
        // clicks.
        this.layoutAttention = (LinearLayout) itemView.findViewById(R.id.layout_attention);
        addOnClickListener(R.id.like_layout);
        addOnClickListener(R.id.img_avatar);
        addOnClickListener(R.id.layout_attention);
        addOnClickListener(R.id.tv_general_tag);
    }

    private void showLine(boolean isShowTopLine) {
        if (isShowTopLine)
            topLine.setVisibility(View.VISIBLE);
        else
            topLine.setVisibility(View.GONE);
    }

    @Override
    public void destroyView() {
        // The binder's unbind nulls imgRightPhoto, hence the check before the picture load is
        // cleared.
        if (imgRightPhoto != null) {
            com.quatevex.common.utils.image.ImageLoader.clearView(mContext, imgRightPhoto);
        }
    }

    @Override
    public void updateView(FindH5Bean itemData, int position) {
        // A null item leaves every view exactly as the previous bind left it.
        if (itemData == null) {
            return;
        }

        // The divider follows the item's own flag, except when an earlier item exists with view
        // type 51, in which case it is hidden. Position 0 has no earlier item and always uses the
        // flag. The adapter data must hold BaseBean items, or the cast below fails.
        int prePosition = position - 1;
        if (prePosition < 0) {
            showLine(itemData.isShowTopLine());
        } else {
            if (((BaseBean) getAdapter().getData().get(prePosition)).getViewType() == 51) {
                topLine.setVisibility(View.GONE);
            } else {
                showLine(itemData.isShowTopLine());
            }
        }

        // The author bar needs an author with a non-empty id; otherwise it is hidden.
        if (itemData.getAuthor() != null && !TextUtils.isEmpty(itemData.getAuthor().getId())) {
            //source为6的时候，作者 字段已经被隐藏
            if (6 == itemData.getAuthor().getSource()) {
                layoutAvart.setVisibility(View.GONE);
            } else {
                layoutAvart.setVisibility(View.VISIBLE);
                tvAuthorName.setText(TextUtils.isEmpty(itemData.getAuthor().getName()) ? "" : itemData.getAuthor().getName());
                // getHeaderUrl resizes the avatar URL to a square of Const.AVATAR_SIZE on each
                // side.
                com.quatevex.common.utils.image.ImageLoader.displayAvatar(new ValueHolder<>(mContext), imgAvatar, getHeaderUrl(itemData.getAuthor().getImage(), Const.AVATAR_SIZE), R.drawable.find_def_morentu);

                if (!TextUtils.isEmpty(itemData.getAuthor().getIconUrl())) {
                    imgAvatarV.setVisibility(View.VISIBLE);
                    com.quatevex.common.utils.image.ImageLoader.displayImage(new ValueHolder(mContext), imgAvatarV, itemData.getAuthor().getIconUrl());
                } else {
                    imgAvatarV.setVisibility(View.INVISIBLE);
                }
                // The progress image is reset on every bind so that state left by an earlier bind
                // of this holder, such as a running animation, does not carry over to this item.
                imgAttIng.clearAnimation();
                imgAttIng.setVisibility(View.GONE);
                tvAttention.setVisibility(View.VISIBLE);
                // A follow value of 0 gets the not-followed text, background, colour and icon; any
                // other value gets the followed set.
                if (itemData.getAuthor().getFollow() == 0) {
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

                // The follow control is hidden when the author id equals the signed-in user's id.
                if (UserManager.getInstance().getUserInfo().getUserid().equals(itemData.getAuthor().getId())) {
                    layoutAttention.setVisibility(View.GONE);
                } else {
                    layoutAttention.setVisibility(View.VISIBLE);
                }
            }
        } else {
            layoutAvart.setVisibility(View.GONE);
        }

        FontUtils.applyFontSizeByLevel(tvArticleTitle,1);
        if (itemData.isRead()) {
            tvArticleTitle.setTextColor(tvArticleTitle.getContext().getResources().getColor(R.color.color_818D9D));
        } else {
            tvArticleTitle.setTextColor(tvArticleTitle.getContext().getResources().getColor(R.color.color_1C1C1C));
        }
        tvArticleTitle.setText(itemData.getTitle());

        // tagWidth totals, in pixels, the labels shown so far in the tag row, each plus dip_7_5.
        // At the end it decides whether the comment counter still fits.
        float tagWidth=0f;
        //置顶或者list-red
        if (itemData.getWeight() != 0) {
            tvHotTag.setVisibility(View.VISIBLE);
            tvHotTag.setText("置顶");
            paint.setTextSize(tvHotTag.getTextSize());
            tagWidth=tagWidth+paint.measureText("置顶")+dip_7_5;
        } else {
            // A list-red tag is looked up only when weight is 0, because a non-zero weight takes
            // the label for the fixed pinned text. A null result hides the label.
            FindTagBean findTagBean = FindUtils.findTagRevised(itemData, "list-red");
            if (findTagBean != null) {
                tvHotTag.setVisibility(View.VISIBLE);
                tvHotTag.setText(findTagBean.getName());
                paint.setTextSize(tvHotTag.getTextSize());
                tagWidth=tagWidth+paint.measureText(findTagBean.getName())+dip_7_5;
            } else {
                tvHotTag.setVisibility(View.GONE);
            }
        }

        //一般标签
        FindTagBean findTagBean = FindUtils.findTagRevised(itemData, "wiki-3");
        // The wiki-3 and list-age tags are independent of the hot label. Each one shows its own
        // view when found and adds its own width to tagWidth.
        if (findTagBean != null) {
            String str = findTagBean.getName();
            tvGeneralTag.setVisibility(View.VISIBLE);
            tvGeneralTag.setText(str);
            paint.setTextSize(tvGeneralTag.getTextSize());
            tagWidth=tagWidth+paint.measureText(str)+dip_7_5;
        } else {
            tvGeneralTag.setVisibility(View.GONE);
        }

        //灰色标签
        FindTagBean findTagBeanRevised = FindUtils.findTagRevised(itemData, "list-age");
        if (findTagBeanRevised != null) {
            String str=findTagBeanRevised.getName();
            tvFindGrayTag.setText(str);
            tvFindGrayTag.setVisibility(View.VISIBLE);
            paint.setTextSize(tvFindGrayTag.getTextSize());
            tagWidth=tagWidth+paint.measureText(str)+dip_7_5;
        } else {
            tvFindGrayTag.setVisibility(View.GONE);
        }

        // A count of 0 hides the counter and adds nothing to tagWidth.
        if (itemData.getPv() == 0) {
            tvReadNumber.setVisibility(View.GONE);
        } else {
            tvReadNumber.setVisibility(View.VISIBLE);
            String value=PraiseNumberFormatter.formatCountPrefixedValue("阅读：", itemData.getPv());
            tvReadNumber.setText(value);
            paint.setTextSize(tvReadNumber.getTextSize());
            tagWidth=tagWidth+paint.measureText(value)+dip_7_5;
        }
        if (itemData.getComments() == 0) {
            tvCommentNumber.setVisibility(View.GONE);
        } else {
            tvCommentNumber.setVisibility(View.VISIBLE);
            String value=PraiseNumberFormatter.formatCountPrefixedValue("评论：", itemData.getComments());
            tvCommentNumber.setText(value);
            paint.setTextSize(tvCommentNumber.getTextSize());
            // The comment counter is measured but not added to tagWidth, and it is hidden when the
            // total would reach leftWith. For example, with leftWith at 600 px, labels totalling
            // 560 px and comment text of 50 px, 610 ≥ 600, so the counter is hidden. The read
            // counter is never dropped this way.
            if(tagWidth+paint.measureText(value)>=leftWith){
                tvCommentNumber.setVisibility(View.GONE);
            }else{
                tvCommentNumber.setVisibility(View.VISIBLE);
            }

        }

        //文章图片
        if (itemData.getImages() != null && itemData.getImages().size() > 0) {
            ArticleImageBean articleImageBean = itemData.getImages().get(0);
            imgRightPhoto.setVisibility(View.VISIBLE);
            // A null first entry leaves the view visible and starts no new load.
            if (articleImageBean != null) {
                String url = ImageUrlUtils.resizeImageUrl(articleImageBean.getImage(), imageWidth, imageHeight);
                com.quatevex.common.utils.image.ImageLoader.displayImageSized(new ValueHolder(mContext), imgRightPhoto, url, R.drawable.bg_default_pic_1, imageWidth, imageHeight);
            }
        } else {
            imgRightPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Width left for the text column: DisplayUtils2.shortSide minus 162 scaled dp. The comment
     * counter check compares against this value.
     */
    private float getLeftWith(){
        int dip112=DisplayUtils2.scaleDp(162);
        return DisplayUtils2.shortSide-dip112;
    }

    /**
     * Builds a square resized URL, width by width, for the avatar.
     */
    private String getHeaderUrl(String avatar, int width) {
        return ImageUrlUtils.resizeImageUrl(avatar, width, width);
    }
}
