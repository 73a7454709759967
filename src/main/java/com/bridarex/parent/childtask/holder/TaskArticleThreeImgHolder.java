/*
 * Shows one article row with a title and a row of three equal pictures, filled from a
 * ChildTaskArticleBean.ListBean. The picture size is computed once per holder from the screen's
 * short side, and updateView applies it to the three image views' layout params on each bind. The
 * texts follow the same rules as the single-picture holder: the type label comes from the "wiki-3"
 * tag, and zero counts are hidden. The picture row appears only when at least three images exist.
 * The destroyView method clears all three drawables.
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
import java.util.Arrays;
import java.util.List;

/**
 * 宝宝任务 -- 三张图片
 */
public class TaskArticleThreeImgHolder extends BaseViewHolder<ChildTaskArticleBean.ListBean> {

    @Bind(R.id.image_layout)
    LinearLayout imageLayout;// 包含有图片的布局

    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;// 热门文章标记

    @Bind(R.id.text_content_type)
    TextView textContentType;// 文章内容类型

    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;// 阅读数量

    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;// 评论

    @Bind(R.id.like_layout)
    FrameLayout likeLayout;// 点赞布局

    @Bind(R.id.foot_layout)
    LinearLayout footLayout;// 底部布局

    @Bind(R.id.tv_article_title)
    TextView tvArticleTitle;// 文章的标题

    @Bind(R.id.img_first_imt)
    ImageView imgFirstImt;// 第一张图片

    @Bind(R.id.img_second_img)
    ImageView imgSecondImg;// 第二张图片

    @Bind(R.id.img_third_img)
    ImageView imgThirdImg;// 第三张图片

    /**
     * The available row width is the screen's short side minus 80 dp. The picture sizes below are
     * derived from this value.
     */
    private int parentWidth = DisplayUtils2.shortSide - DisplayUtils2.scaleDp(80f);// 父布局的宽度
    private int imageMargin = DisplayUtils2.scaleDp(4.5f);// 图片之间的间距
    /**
     * Two gaps of imageMargin sit between the three pictures, so imageMargin << 1 doubles the
     * margin before the rest is split three ways with integer division. For example, a parentWidth
     * of 840 and a margin of 14 give (840 - 28) / 3 = 270.
     */
    private int imageWidth = (parentWidth - (imageMargin << 1)) / 3;// 图片的宽度
    /**
     * Keeps the same 112:73 ratio as the single-picture box. With a width of 270, the height is
     * 270 * 73 / 112 = 175 after truncation.
     */
    private int imageHeight = imageWidth * 73 / 112;// 图片的高度

    public TaskArticleThreeImgHolder(ViewGroup parent) {
        super(parent, R.layout.task_article_three_layout);
    }

    /**
     * Each picture is cleared only if its field is set.
     */
    @Override
    public void destroyView() {
        if (imgFirstImt != null) {
            imgFirstImt.setImageDrawable(null);
        }

        if (imgSecondImg != null) {
            imgSecondImg.setImageDrawable(null);
        }

        if (imgThirdImg != null) {
            imgThirdImg.setImageDrawable(null);
        }
    }

    /**
     * Works the same way as the single-picture holder's getArticleTag. It returns the first
     * non-empty tag whose display matches, ignoring case, and shortens that tag's stored name to 4
     * characters in place.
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

    @Override
    protected void initView(View v) {
        super.initView(v);

    }

    @Override
    public void updateView(ChildTaskArticleBean.ListBean data, int position) {
        super.updateView(data, position);

        // The list order links image index 0, 1 and 2 to the first, second and third view.
        final List<ImageView> imageViews = Arrays.asList(imgFirstImt, imgSecondImg, imgThirdImg);

        if (null != data) {
            // An empty or null title hides the title view instead of showing blank space.
            if (TextUtils.isEmpty(data.getTitle())) {
                tvArticleTitle.setVisibility(View.GONE);
            } else {
                tvArticleTitle.setVisibility(View.VISIBLE);
                tvArticleTitle.setText(data.getTitle());
            }

            // The hot tag is always hidden here. Unlike the single-picture holder, the like layout
            // is left unchanged.
            tvHotTag.setVisibility(View.GONE);

            FindTagBean contentTag = getArticleTag(data, "wiki-3");
            if (null != contentTag) {
                String contentName = contentTag.getName();

                textContentType.setVisibility(View.VISIBLE);
                textContentType.setText(contentName);
            } else {
                textContentType.setVisibility(View.GONE);
            }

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

            // The existing params object is edited in place, which requires each picture's parent
            // to be a LinearLayout for the cast to hold. The sizes are reapplied on every non-null
            // bind.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) imgFirstImt.getLayoutParams();
            layoutParam.width = imageWidth;
            layoutParam.height = imageHeight;

            LinearLayout.LayoutParams layoutParam2 = (LinearLayout.LayoutParams) imgSecondImg.getLayoutParams();
            layoutParam2.width = imageWidth;
            layoutParam2.height = imageHeight;
            // Only the middle picture gets left and right margins. The row therefore takes 3 *
            // imageWidth + 2 * imageMargin, which fits within parentWidth.
            layoutParam2.setMargins(imageMargin, 0, imageMargin, 0);

            LinearLayout.LayoutParams layoutParam3 = (LinearLayout.LayoutParams) imgThirdImg.getLayoutParams();
            layoutParam3.width = imageWidth;
            layoutParam3.height = imageHeight;

            // With fewer than three images, the whole picture row is hidden rather than partly
            // filled. With more than three, only the first three are loaded.
            if (data.getImages() != null && data.getImages().size() >= 3) {
                imageLayout.setVisibility(View.VISIBLE);

                // only three image views exist, extra images are ignored
                for (int i = 0; i < imageViews.size(); i++) {
                    String imgUrl = data.getImages().get(i).getImageUrl();
                    // Each URL is rewritten for the computed pixel size before loading, with a
                    // default picture as the placeholder.
                    imgUrl = ImageUrlUtils.resizeImageUrlWithMode(imgUrl, imageWidth, imageHeight);
                    ImageLoader.load(new ValueHolder(mContext), imageViews.get(i), imgUrl, R.drawable.bg_default_pic_1);
                }

            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }
}
