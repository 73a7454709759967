/*
 * Binds one search-result article card that shows a title, a footer of tags and counts, and a row
 * of three equally sized images. The constructor works out the image and footer sizes once,
 * initView looks up the child views and registers their clicks, and updateView applies those sizes
 * and fills every part from a SearchArticleBean. updateView also reads the previous entry in the
 * adapter's data to decide whether to show the top divider. Every optional view is set to shown or
 * hidden on each bind, so nothing from an earlier item stays visible.
 */
package com.bridarex.parent.find.ui.adapter.holder.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.parent.find.bean.SearchArticleBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * 搜索结果，三图模式样式视图holder
 */
public class SearchArticleThreeImageViewHolder extends BaseViewHolder<SearchArticleBean> {
    private ImageView imgFirst;
    private ImageView imgSecond;
    private ImageView imgThird;
    private LinearLayout imageLayout;
    private RelativeLayout layoutAvart;
    private LinearLayout footLayout;
    private TextView tvFindGrayTag;
    private TextView tvHotTag;
    private RoundTextView tvGeneralTag;
    private TextView tvReadNumber;
    private TextView tvCommentNumber;
    private TextView tvArticleTitle;
    private View topLine;

    private Context mContext;
    private int parentWidth;//父容器宽度
    /**
     * Gap in pixels between the middle image and each of the images beside it.
     */
    private int imageMargin;
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度
    /**
     * Footer heights in pixels: the first is used when the footer shows at least one tag or count,
     * the second when it shows none.
     */
    private int footLayoutHeight1;
    private int footLayoutHeight2;

    public SearchArticleThreeImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_article_three_img_sub);
        mContext = parent.getContext();
        // Width for the image row: the display's short side less 15dp of padding on each side.
        parentWidth = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(30f);//左右边距为15dp
        imageMargin = DisplayUtils2.scaleDp(4.8f);
        footLayoutHeight1 = DisplayUtils2.scaleDp(37f);
        footLayoutHeight2 = DisplayUtils2.scaleDp(12f);
        // Three images share the width left after two gaps, and the height keeps a 215:140 ratio
        // using integer division: with parentWidth 1000 and imageMargin 14, the width is (1000 -
        // 28) / 3 = 324 and the height is 324 * 140 / 215 = 210.
        imageWidth = (parentWidth - imageMargin * 2) / 3;
        imageHeight = imageWidth * 140 / 215;
    }

    @Override
    protected void initView(View parent) {
        topLine = parent.findViewById(R.id.top_line_threeimg);
        tvArticleTitle = (TextView) parent.findViewById(R.id.tv_article_title_threeimg);

        imgFirst = (ImageView) parent.findViewById(R.id.img_first_threeimg_threeimg);
        imgSecond = (ImageView) parent.findViewById(R.id.img_second_threeimg);
        imgThird = (ImageView) parent.findViewById(R.id.img_third_threeimg);
        imageLayout = (LinearLayout) parent.findViewById(R.id.image_layout);

        layoutAvart = (RelativeLayout) parent.findViewById(R.id.layout_avart);

        tvHotTag = (TextView) parent.findViewById(R.id.tv_hot_tag);
        tvGeneralTag = (RoundTextView) parent.findViewById(R.id.tv_general_tag);
        tvReadNumber = (TextView) parent.findViewById(R.id.tv_read_number);
        tvCommentNumber = (TextView) parent.findViewById(R.id.tv_comment_number);
        tvFindGrayTag = (TextView) parent.findViewById(R.id.tv_find_gray_tag);

        footLayout = (LinearLayout) parent.findViewById(R.id.ll_find_new_foot);
        // Clicks on these child views are registered by id through BaseViewHolder, not handled in
        // this class.
        addOnClickListener(R.id.sub_like_layout);//喜欢点赞按钮
        addOnClickListener(R.id.sub_img_avatar);//头像
        addOnClickListener(R.id.sub_layout_attention);//头像下蓝色“+号”点击事件
        addOnClickListener(R.id.tv_general_tag);//标签
    }

    @Override
    public void updateView(SearchArticleBean item, int position) {
        if (item != null) {
            // Counts the footer items shown (the three tags plus the read and comment counts); it
            // picks the footer height below.
            int tagNum = 0;

            // The computed sizes are written into the existing layout params on every bind. Only
            // the middle image gets side margins, so the three widths plus two gaps fill
            // parentWidth.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgFirst.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            LinearLayout.LayoutParams lpSecond = (LinearLayout.LayoutParams) imgSecond.getLayoutParams();
            lpSecond.width = imageWidth;
            lpSecond.height = imageHeight;
            lpSecond.setMargins(imageMargin, 0, imageMargin, 0);
            LinearLayout.LayoutParams lpThird = (LinearLayout.LayoutParams) imgThird.getLayoutParams();
            lpThird.width = imageWidth;
            lpThird.height = imageHeight;

            // The first entry in the list uses the item's own flag; later entries look at the
            // entry before them.
            if (position - 1 < 0) {// 文章第一个，显示topline
                showLine(item.isShowTopLine());
            } else {// 文章其他位置，上一个条目类型为51时隐藏topline，其他的按照要求显示
                // Reads the previous entry from the adapter's data and casts it to BaseBean to get
                // its view type; type 51 always hides the line, whatever this item's flag says.
                BaseBean pre = (BaseBean) getAdapter().getData().get(position - 1);
                if (pre.getViewType() == 51) {
                    topLine.setVisibility(View.GONE);
                } else {
                    showLine(item.isShowTopLine());
                }
            }


            // The avatar block is hidden in every bind for this card style.
            layoutAvart.setVisibility(View.GONE);

            //显示标题
            if (TextUtils.isEmpty(item.getTitle())) {
                tvArticleTitle.setVisibility(View.GONE);
            } else {

                tvArticleTitle.setVisibility(View.VISIBLE);

                // With no highlight text, or a highlight not found in the title, the plain title
                // is shown.
                if (TextUtils.isEmpty(item.getHighlightText()) || TextUtils.isEmpty(item.getTitle())) {
                    tvArticleTitle.setText(item.getTitle());
                } else {
                    // indexOf finds only the first match, so only that one is colored: title
                    // "abcdcd" with highlight "cd" colors positions 2 to 4.
                    int startHL = item.getTitle().indexOf(item.getHighlightText());
                    if (startHL < 0) {
                        tvArticleTitle.setText(item.getTitle());
                    } else {
                        int endHL = startHL + item.getHighlightText().length();
                        // Keeps the span end within the title's length before the span is applied.
                        endHL = (endHL > item.getTitle().length()) ? item.getTitle().length() : endHL;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getTitle());
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#00AAFF"));
                        ssb.setSpan(span1, startHL, endHL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvArticleTitle.setText(ssb);
                    }
                }


            }
            //显示热标签
            FindTagBean findTagBean = FindUtils.findTagRevised(item, "list-red");
            // Each tag is looked up by key through FindUtils.findTagRevised; a found tag is shown
            // with its name and counted, and a missing one hides its view.
            if (findTagBean != null) {
                tvHotTag.setVisibility(View.VISIBLE);
                tvHotTag.setText(findTagBean.getName());
                tagNum++;
            } else {
                tvHotTag.setVisibility(View.GONE);
            }

            // The "wiki-3" tag goes into tvGeneralTag and the "list-age" tag into tvFindGrayTag,
            // whatever the variable names say.
            FindTagBean grayTagBean = FindUtils.findTagRevised(item, "wiki-3");
            if (grayTagBean != null) {
                String grayTagName = grayTagBean.getName();
                tvGeneralTag.setVisibility(View.VISIBLE);
                tvGeneralTag.setText(grayTagName);
                tagNum++;
            } else {
                tvGeneralTag.setVisibility(View.GONE);
            }

            FindTagBean blueTagBean = FindUtils.findTagRevised(item, "list-age");
            if (blueTagBean != null) {
                String blueTagName = blueTagBean.getName();
                tvFindGrayTag.setVisibility(View.VISIBLE);
                tvFindGrayTag.setText(blueTagName);
                tagNum++;
            } else {
                tvFindGrayTag.setVisibility(View.GONE);
            }

            //阅读量
            if (item.getPv() == 0) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                // A nonzero pv is shown with its prefix through PraiseNumberFormatter and counted;
                // zero hides the view and is not counted.
                tvReadNumber.setVisibility(View.VISIBLE);
                tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("阅读：", item.getPv()));
                tagNum++;
            }

            //评论数
            if (item.getComments() == 0) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                // Comments follow the same rule as pv: zero hides the view and leaves tagNum as it
                // was.
                tvCommentNumber.setVisibility(View.VISIBLE);
                tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：", item.getComments()));
                tagNum++;
            }


            //foot是否有标签决定foot高度
            ViewGroup.LayoutParams footLayoutParams = footLayout.getLayoutParams();
            // No tags or counts gives the shorter footer; one or more gives the taller one.
            if (tagNum == 0) {
                footLayoutParams.height = footLayoutHeight2;
            } else {
                footLayoutParams.height = footLayoutHeight1;
            }


            // Fewer than three images hides the whole row; with more than three, only the first
            // three are loaded, each resized to the computed size, with a default picture as
            // placeholder.
            if (item.getImages() != null && item.getImages().size() >= 3) {
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(new ValueHolder(mContext), imgFirst,
                        ImageUrlUtils.resizeImageUrl(item.getImages().get(0).getImage(), imageWidth, imageHeight),
                        R.drawable.bg_default_pic_1);
                ImageLoader.displayImage(new ValueHolder(mContext), imgSecond,
                        ImageUrlUtils.resizeImageUrl(item.getImages().get(1).getImage(), imageWidth, imageHeight),
                        R.drawable.bg_default_pic_1);
                ImageLoader.displayImage(new ValueHolder(mContext), imgThird,
                        ImageUrlUtils.resizeImageUrl(item.getImages().get(2).getImage(), imageWidth, imageHeight),
                        R.drawable.bg_default_pic_1);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Maps the flag to VISIBLE or GONE for the top divider.
     */
    private void showLine(boolean show) {
        if (show) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

}
