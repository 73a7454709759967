/*
 * Renders one search-result article row with a full-width image. updateView sets the top divider
 * from the previous adapter item and shows the title with the search text highlighted, or hides it
 * when empty. It then fills the tags and counters and sizes the image to the screen. Instead of
 * measuring widths, it counts the visible tags and counters and uses that count only to choose the
 * footer height.
 */
package com.bridarex.parent.find.ui.adapter.holder.search;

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
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class SearchArticleBigImageViewHolder extends BaseViewHolder<SearchArticleBean> {

    private View topLine;
    private TextView tvArticleTitle;
    private ImageView imgBig;


    private int imageWidth;
    private int imageHeight;

    private RelativeLayout layoutAvart;

    private TextView tvHotTag;//热门标签
    private RoundTextView tvGeneralTag;//综合标签
    private TextView tvFindGrayTag;//灰色标签

    private TextView tvReadNumber;//阅读人次
    private TextView tvCommentNumber;//评论

    private LinearLayout footLayout;

    private int footLayoutHeight1;
    private int footLayoutHeight2;


    public SearchArticleBigImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_article_bigimg_sub);
        // The image takes the screen's short side less 30 dp, with a 662:372 ratio. For example,
        // 1080 px less 90 px gives 990 px wide and 990 * 372 / 662 = 556 px high after integer
        // division.
        imageWidth = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(30.0f);
        imageHeight = imageWidth * 372 / 662;

        // Footer heights: 37 dp when any tag or counter is shown, 12 dp when none is.
        footLayoutHeight1 = DisplayUtils2.scaleDp(37.0f);
        footLayoutHeight2 = DisplayUtils2.scaleDp(12.0f);
    }


    @Override
    protected void initView(View view) {
        topLine = view.findViewById(R.id.top_line_bigimg);
        tvArticleTitle = (TextView) view.findViewById(R.id.tv_article_title_bigimg);
        imgBig = (ImageView) view.findViewById(R.id.img_big_bigimg);

        layoutAvart = (RelativeLayout) view.findViewById(R.id.layout_avart);
        tvHotTag = (TextView) view.findViewById(R.id.tv_hot_tag);
        tvGeneralTag = (RoundTextView) view.findViewById(R.id.tv_general_tag);
        tvFindGrayTag = (TextView) view.findViewById(R.id.tv_find_gray_tag);

        tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
        tvCommentNumber = (TextView) view.findViewById(R.id.tv_comment_number);

        footLayout = (LinearLayout) view.findViewById(R.id.ll_find_new_foot);

        addOnClickListener(R.id.sub_like_layout);
        addOnClickListener(R.id.sub_img_avatar);
        addOnClickListener(R.id.sub_layout_attention);
        addOnClickListener(R.id.tv_general_tag);
    }

    @Override
    public void updateView(SearchArticleBean data, int position) {
        // Same divider rule as the right-image row. Position 0 uses the item's own flag, and a
        // previous item of view type 51 hides the line; adapter items must be BaseBean for the
        // cast.
        if (data != null) {
            int index = position - 1;
            if (index < 0) {
                showLine(data.isShowTopLine());
            } else {
                if (((BaseBean) getAdapter().getData().get(index)).getViewType() == 51) {
                    topLine.setVisibility(View.GONE);
                } else {
                    showLine(data.isShowTopLine());
                }
            }
            layoutAvart.setVisibility(View.GONE);

            // An empty or null title hides the title view entirely. Otherwise the first
            // case-sensitive occurrence of the highlight text is coloured #00AAFF, and a missing
            // or unmatched highlight leaves plain text.
            if (TextUtils.isEmpty(data.getTitle())) {
                tvArticleTitle.setVisibility(View.GONE);
            } else {
                tvArticleTitle.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.getHighlightText()) || TextUtils.isEmpty(data.getTitle())) {
                    tvArticleTitle.setText(data.getTitle());
                } else {
                    int start = data.getTitle().indexOf(data.getHighlightText());
                    if (start < 0) {
                        tvArticleTitle.setText(data.getTitle());
                    } else {
                        int end = start + data.getHighlightText().length();
                        if (end > data.getTitle().length()) {
                            end = data.getTitle().length();
                        }
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(data.getTitle());
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00AAFF"));
                        spannableStringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvArticleTitle.setText(spannableStringBuilder);
                    }
                }
            }


            // Counts the items shown among the three tags and two counters. Only zero versus
            // non-zero matters, for the footer height.
            int tagCount = 0;

            FindTagBean hotTag = FindUtils.findTagRevised(data, "list-red");
            if (hotTag != null) {
                tagCount++;
                tvHotTag.setVisibility(View.VISIBLE);
                tvHotTag.setText(hotTag.getName());
            } else {
                tvHotTag.setVisibility(View.GONE);
            }

            FindTagBean generalTag = FindUtils.findTagRevised(data, "wiki-3");
            if (generalTag != null) {
                tagCount++;
                String content = generalTag.getName();
                tvGeneralTag.setVisibility(View.VISIBLE);
                tvGeneralTag.setText(content);


            } else {
                tvGeneralTag.setVisibility(View.GONE);
            }

            FindTagBean findGrayTag = FindUtils.findTagRevised(data, "list-age");
            if (findGrayTag != null) {
                tagCount++;
                String content = findGrayTag.getName();
                tvFindGrayTag.setVisibility(View.VISIBLE);
                tvFindGrayTag.setText(content);
            } else {
                tvFindGrayTag.setVisibility(View.GONE);
            }

            if (data.getPv() == 0) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tagCount++;
                tvReadNumber.setVisibility(View.VISIBLE);
                String content = PraiseNumberFormatter.formatCountPrefixedValue("阅读：", data.getPv());
                tvReadNumber.setText(content);

            }

            if (data.getComments() == 0) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                tagCount++;
                tvCommentNumber.setVisibility(View.VISIBLE);
                String content = PraiseNumberFormatter.formatCountPrefixedValue("评论：", data.getComments());
                tvCommentNumber.setText(content);
            }

            // Set on every bind, so a recycled row never keeps the previous item's height. For
            // example, no tags, zero reads and zero comments give the 12 dp footer, while a single
            // read count gives 37 dp.
            ViewGroup.LayoutParams params = footLayout.getLayoutParams();
            if (tagCount == 0) {
                params.height = footLayoutHeight2;
            } else {
                params.height = footLayoutHeight1;
            }

            // With no large image URL, the image is hidden. Otherwise the cast requires a
            // LinearLayout parent, and the view gets the precomputed size. The URL is resized to
            // the same px size before loading, with a placeholder until it arrives.
            if (TextUtils.isEmpty(data.getLargeImage())) {
                imgBig.setVisibility(View.GONE);
            } else {
                imgBig.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imgBig.getLayoutParams();
                params1.width = imageWidth;
                params1.height = imageHeight;
                String url = data.getLargeImage();
                url = ImageUrlUtils.resizeImageUrl(url, imageWidth, imageHeight);
                ImageLoader.loadImage(new ValueHolder(mContext), imgBig, url, R.drawable.bg_default_pic_1);
            }

        }
    }

    private void showLine(boolean isShow) {
        if (isShow) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }


}
