/*
 * Shows one article row with a single picture to its right, filled from a
 * ChildTaskArticleBean.ListBean. The updateView method sets the title and hides the hot tag and
 * like area. It shows a content-type label taken from the tag whose display value is "wiki-3",
 * read and comment counts when they are non-zero, and the first image resized to a fixed box. The
 * getArticleTag method supplies that label and may shorten the tag's name in place. The
 * destroyView method drops the picture drawable.
 */
package com.bridarex.parent.childtask.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.childtask.bean.details.ChildTaskArticleBean;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 右侧图片布局
 */
public class TaskArticleAroundViewHolder extends BaseViewHolder<ChildTaskArticleBean.ListBean> {

    @Bind(R.id.img_right_photo_around)
    ImageView imgRightPhotoAround;// 右侧图片

    @Bind(R.id.tv_article_title_around)
    TextView tvArticleTitleAround;// 文章标题


    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;// 热门文章标记

    @Bind(R.id.text_content_type)
    TextView textContentType;// 内容类型

    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;// 阅读数量

    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;// 评论数量

    @Bind(R.id.like_layout)
    FrameLayout likeLayout;// 点赞布局

    @Bind(R.id.foot_layout)
    LinearLayout footLayout;// 底部布局

    /**
     * The fixed picture box is 112 by 73 dp, kept in pixels. It is used only to request a resized
     * image URL.
     */
    private int imageWidth = DisplayUtils2.scaleDp(112f);// 图片的宽度
    private int imageHeight = DisplayUtils2.scaleDp(73f);// 图片的高度

    public TaskArticleAroundViewHolder(ViewGroup parent) {
        super(parent, R.layout.task_item_article_one_img);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

    }

    /**
     * Only the picture is cleared; the text views keep their last text.
     */
    @Override
    public void destroyView() {
        if (imgRightPhotoAround != null) {
            imgRightPhotoAround.setImageDrawable(null);
        }
    }

    @Override
    public void updateView(ChildTaskArticleBean.ListBean data, int position) {
        super.updateView(data, position);

        if (null != data) {
            // The hot tag and like layout are hidden on every bind, whatever the data holds.
            tvHotTag.setVisibility(View.GONE);
            likeLayout.setVisibility(View.GONE);

            tvArticleTitleAround.setText(data.getTitle());

            // Only a tag whose display equals "wiki-3", ignoring case, gives the type label.
            // Without one, the label is hidden.
            FindTagBean contentTag = getArticleTag(data, "wiki-3");
            if (null != contentTag) {
                String contentName = contentTag.getName();

                textContentType.setVisibility(View.VISIBLE);
                textContentType.setText(contentName);
            } else {
                textContentType.setVisibility(View.GONE);
            }

            // A count of 0 hides its view entirely rather than showing zero. Any other value is
            // shown with a prefix and formatted by PraiseNumberFormatter.
            if (data.getPv() == 0) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tvReadNumber.setVisibility(View.VISIBLE);
                tvReadNumber.setText("阅读：" + PraiseNumberFormatter.formatCount(data.getPv()));
            }

            if (data.getComments() == 0) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                tvCommentNumber.setVisibility(View.VISIBLE);
                tvCommentNumber.setText("评论：" + PraiseNumberFormatter.formatCount(data.getComments()));
            }

            // The picture is hidden first, so a row without a usable first image does not keep
            // showing a picture from earlier data.
            imgRightPhotoAround.setVisibility(View.GONE);
            if (data.getImages() != null && data.getImages().size() > 0 && data.getImages().get(0) != null) {
                imgRightPhotoAround.setVisibility(View.VISIBLE);

                String imgUrl = data.getImages().get(0).getImageUrl();
                // The URL is rewritten for the 112 by 73 dp pixel size before loading, with a
                // default picture used as the placeholder.
                imgUrl = ImageUrlUtils.resizeImageUrlWithMode(imgUrl, imageWidth, imageHeight);

                ImageLoader.load(new ValueHolder(mContext), imgRightPhotoAround, imgUrl, R.drawable.bg_default_pic_1);
            }
        }
    }

    /**
     * Returns the first tag whose display matches display, ignoring case, or null if there is
     * none. Tags that are null or have an empty name are skipped. A tag with a null display never
     * matches, and display itself must not be null. A matching name longer than 4 characters is
     * cut down on the stored bean itself, so "abcdef" becomes "abcd". Later calls then see the
     * shortened name.
     */
    public static FindTagBean getArticleTag(ChildTaskArticleBean.ListBean info, String display) {
        FindTagBean bean = null;

        if (info != null && info.getTags() != null) {
            ArrayList<FindTagBean> tagList = info.getTags();
            FindTagBean tags;
            for (int i = 0; i < tagList.size(); i++) {
                tags = tagList.get(i);
                if (tags != null && !TextUtils.isEmpty(tags.getName())) {
                    if (display.equalsIgnoreCase(tagList.get(i).getDisplay())) {
                        if (tagList.get(i).getName().length() > 4) {
                            tagList.get(i).setName(tagList.get(i).getName().substring(0, 4));
                        }
                        bean = tagList.get(i);
                        break;
                    }
                }
            }
        }
        return bean;
    }

}
