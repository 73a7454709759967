/*
 * Fills one article row from an ArticleListBean, using one item layout for two variants. Type 1
 * shows only the plain text title; any other type shows the title beside an image loaded from the
 * first entry of the bean's image list. A tag whose display value equals "wiki-3", ignoring case,
 * supplies a content-type label cut to four characters. Read and comment counts appear only when
 * nonzero and are formatted through PraiseNumberFormatter.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.raisingchild.bean.ArticleListBean;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;

public class ArticleListViewHolder extends BaseViewHolder<ArticleListBean> {

    @Bind(R.id.tv_article_title_around)
    TextView tvArticleTitle;
    @Bind(R.id.img_right_photo_around)
    ImageView ivArticleImage;
    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;
    @Bind(R.id.text_content_type)
    TextView tvContentType;
    @Bind(R.id.tv_read_number)
    TextView tvReadNum;
    @Bind(R.id.tv_comment_number)
    TextView tvCommentNum;
    @Bind(R.id.tv_article_title)
    TextView tvTextTitle;

    /**
     * Set once in the constructor: 1 selects the text-only variant, and every other value selects
     * the image variant.
     */
    private int holderType;

    public ArticleListViewHolder(ViewGroup viewGroup, int type) {
        super(viewGroup, R.layout.item_person_artical_list);
        this.holderType = type;
    }

    @Override
    public void updateView(ArticleListBean data, int position) {
        if (data == null)
            return;

        // Both title views get the same text, so switching variants only needs visibility changes;
        // a null or empty title becomes "".
        String title = data.getTitle();
        tvArticleTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvTextTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvHotTag.setVisibility(View.GONE);
        if (holderType == 1){
            ivArticleImage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the image-side title's space in the layout while it
            // is hidden.
            tvArticleTitle.setVisibility(View.INVISIBLE);
            tvTextTitle.setVisibility(View.VISIBLE);
        }else {
            ivArticleImage.setVisibility(View.VISIBLE);
            tvTextTitle.setVisibility(View.GONE);
            tvArticleTitle.setVisibility(View.VISIBLE);
            // Only the first image of getImages() is shown, with bg_default_pic_1 passed as the
            // default drawable.
            ImageLoader.displayImage(new ValueHolder(mContext), ivArticleImage, data.getImages().get(0), R.drawable.bg_default_pic_1);
        }

        // getArticleTag may shorten the tag's name on the bean itself, so the label set here has
        // at most four characters.
        ArticleListBean.TagsBean tagsBean = getArticleTag(data, "wiki-3");
        if (tagsBean != null) {
            String tagTitle = tagsBean.getName();
            tvContentType.setVisibility(View.VISIBLE);
            tvContentType.setText(tagTitle);
        } else {
            tvContentType.setVisibility(View.GONE);
        }

        // A zero count hides the view instead of showing zero; the comment count below follows the
        // same rule.
        if (data.getPv() == 0) {
            tvReadNum.setVisibility(View.GONE);
        } else {
            tvReadNum.setVisibility(View.VISIBLE);
            int readNum = data.getPv();
            tvReadNum.setText("阅读：" + PraiseNumberFormatter.formatCount(readNum));
        }

        if (data.getComments() == 0) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            int commentNum = data.getComments();
            tvCommentNum.setText("评论：" + PraiseNumberFormatter.formatCount(commentNum));
            // This call replaces the text set on the previous line, so the visible text is what
            // formatCountPrefixedValue builds from the prefix and the count.
            tvCommentNum.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：", data.getComments()));
        }
    }

    /**
     * Scans tags in list order and returns the first tag whose display matches tagType, ignoring
     * case. Null tags and tags with empty names are skipped. Returns null when data or its tag
     * list is null or when nothing matches.
     */
    public ArticleListBean.TagsBean getArticleTag(ArticleListBean data, String tagType) {
        if (data == null || data.getTags() == null)
            return null;

        ArrayList<ArticleListBean.TagsBean> tagsList = data.getTags();
        for (int i = 0; i < tagsList.size(); i++) {
            ArticleListBean.TagsBean tagsBean = tagsList.get(i);
            if (tagsBean == null || TextUtils.isEmpty(tagsBean.getName()))
                continue;

            if (tagType.equalsIgnoreCase(tagsList.get(i).getDisplay())) {
                // Truncates in place: a matching name "ABCDEFG" becomes "ABCD" on the bean, so
                // later calls see the short name; names of four characters or fewer are kept.
                if (tagsList.get(i).getName().length() > 4) {
                    tagsList.get(i).setName(tagsList.get(i).getName().substring(0, 4));
                }
                return tagsList.get(i);
            }
        }
        return null;
    }
}
