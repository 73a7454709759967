/*
 * Renders one search-result article row with a small image on the right. updateView sets the top
 * divider from the previous adapter item, highlights the search text in the title, shows up to
 * three tags and the read and comment counters, and then loads the first image. While showing tags
 * and counters, it sums their measured text widths with one shared Paint. It hides the comment
 * counter when the row would reach the width left beside the image.
 */
package com.bridarex.parent.find.ui.adapter.holder.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.parent.find.bean.SearchArticleBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class SearchArticleAroundViewHolder extends BaseViewHolder<SearchArticleBean> {

    /**
     * Taken from the parent view group in the constructor and used for dp conversions and image
     * loading in this class.
     */
    private Context mContext;

    private View topLine;
    private ImageView imgRightPhoto;
    private TextView tvArticleTitle;
    private RelativeLayout layoutAvart;

    private TextView tvHotTag;//热门标签
    private RoundTextView tvGeneralTag;//综合标签
    private TextView tvFindGrayTag;//灰色标签

    private TextView tvReadNumber;//阅读人次
    private TextView tvCommentNumber;//评论


    /**
     * Target size in px of the right-hand image, 108 x 70 dp. It is passed to the URL resizer so
     * the requested image matches the view's box.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * A single Paint reused for every width measurement. Its text size is set to each view's text
     * size just before measuring, so each width matches that view's font.
     */
    private Paint paint;


    public SearchArticleAroundViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_article_around_sub);
        mContext = parent.getContext();
        paint = new Paint();
        imageWidth = DisplayUtils2.scaleDp(108f);
        imageHeight = DisplayUtils2.scaleDp(70f);
    }

    @Override
    protected void initView(View view) {
        topLine = view.findViewById(R.id.sub_top_line_around);
        imgRightPhoto = (ImageView) view.findViewById(R.id.img_right_photo_around);
        tvArticleTitle = (TextView) view.findViewById(R.id.tv_article_title_around);

        layoutAvart = (RelativeLayout) view.findViewById(R.id.layout_avart);
        tvHotTag = (TextView) view.findViewById(R.id.tv_hot_tag);
        tvGeneralTag = (RoundTextView) view.findViewById(R.id.tv_general_tag);
        tvFindGrayTag = (TextView) view.findViewById(R.id.tv_find_gray_tag);

        tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
        tvCommentNumber = (TextView) view.findViewById(R.id.tv_comment_number);

        // Only these four child ids are registered for click dispatch with the base holder.
        addOnClickListener(R.id.sub_like_layout);
        addOnClickListener(R.id.sub_img_avatar);
        addOnClickListener(R.id.sub_layout_attention);
        addOnClickListener(R.id.tv_general_tag);
    }

    @Override
    public void updateView(SearchArticleBean data, int position) {
        if (data != null) {
            // The divider depends on the row above. For position 0 the item's own flag decides;
            // otherwise a previous item of view type 51 hides the line. For example, at position 3
            // the item at index 2 is checked, and adapter items must be BaseBean for the cast.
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
            // A missing highlight or title shows the title as plain text, with a null title shown
            // as empty. Otherwise only the first case-sensitive match is coloured #00AAFF. For
            // example, title "baby food recipes" with highlight "food" gives start 5 and end 9.
            if (TextUtils.isEmpty(data.getHighlightText()) || TextUtils.isEmpty(data.getTitle())) {
                tvArticleTitle.setText(data.getTitle() == null ? "" : data.getTitle());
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

            // Running width in px of the footer items shown so far. Each item adds its measured
            // text plus 9.6 dp, and the total is tested only when placing the comment counter.
            float paintWith = 0f;

            // A null result means the article has no tag of that kind, and the view is hidden. The
            // general and age tags below follow the same pattern.
            FindTagBean findTag = FindUtils.findTagRevised(data, "list-red");
            if (findTag != null) {
                tvHotTag.setVisibility(View.VISIBLE);
                tvHotTag.setText(findTag.getName());
                paint.setTextSize(tvHotTag.getTextSize());
                paintWith = paintWith + paint.measureText(findTag.getName()) + DisplayUtils.dpToPx(mContext, 9.6f);
            } else {
                tvHotTag.setVisibility(View.GONE);
            }

            FindTagBean generalTag = FindUtils.findTagRevised(data, "wiki-3");
            if (generalTag != null) {
                String content = generalTag.getName();
                tvGeneralTag.setVisibility(View.VISIBLE);
                tvGeneralTag.setText(content);

                paint.setTextSize(tvGeneralTag.getTextSize());
                paintWith = paintWith + paint.measureText(content) + DisplayUtils.dpToPx(mContext, 9.6f);
            } else {
                tvGeneralTag.setVisibility(View.GONE);
            }

            FindTagBean findGrayTag = FindUtils.findTagRevised(data, "list-age");
            if (findGrayTag != null) {
                String content = findGrayTag.getName();
                tvFindGrayTag.setVisibility(View.VISIBLE);
                tvFindGrayTag.setText(content);
                paint.setTextSize(tvFindGrayTag.getTextSize());
                paintWith = paintWith + paint.measureText(content) + DisplayUtils.dpToPx(mContext, 9.6f);
            } else {
                tvFindGrayTag.setVisibility(View.GONE);
            }

            // A zero count hides the read counter and adds nothing to the running width.
            if (data.getPv() == 0) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tvReadNumber.setVisibility(View.VISIBLE);
                String content = PraiseNumberFormatter.formatCountPrefixedValue("阅读：", data.getPv());
                tvReadNumber.setText(content);
                paint.setTextSize(tvReadNumber.getTextSize());
                paintWith = paintWith + paint.measureText(content) + DisplayUtils.dpToPx(mContext, 9.6f);
            }

            if (data.getComments() == 0) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                tvCommentNumber.setVisibility(View.VISIBLE);
                String content= PraiseNumberFormatter.formatCountPrefixedValue("评论：", data.getComments());
                tvCommentNumber.setText(content);
                paint.setTextSize(tvCommentNumber.getTextSize());
                // The comment text is added without the 9.6 dp gap. If the sum reaches the
                // available width, the counter is hidden even though its count is non-zero.
                float count = paintWith + paint.measureText(content);
                if (count >= getLeftWith()) {
                    tvCommentNumber.setVisibility(View.GONE);
                } else {
                    tvCommentNumber.setVisibility(View.VISIBLE);
                }
            }

            // Only the first image is loaded, resized to the 108 x 70 dp box. With no images the
            // placeholder is shown.
            if (data.getImages() != null && data.getImages().size() != 0) {
                String url = data.getImages().get(0).getImage();
                url = ImageUrlUtils.resizeImageUrl(url, imageWidth, imageHeight);
                ImageLoader.loadImage(new ValueHolder(mContext), imgRightPhoto, url, R.drawable.bg_default_pic_1);
            } else {
                imgRightPhoto.setImageResource(R.drawable.bg_default_pic_1);
            }

        }
    }

    /**
     * Width available to the footer row: the screen's short side minus 170 dp. For example, a 1080
     * px short side at 3 px per dp gives 1080 - 510 = 570 px. A 480 px row plus a 100 px comment
     * text then totals 580 px, so the comment is hidden.
     */
    private float getLeftWith() {
        return DeviceUtil.getScreenShortSide(Core.getInstance()) - DisplayUtils.dpToPx(mContext, 170.0f);
    }

    /**
     * Used by both non-hiding branches of the divider rule in updateView.
     */
    private void showLine(boolean isShow) {
        if (isShow) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }


}
