/*
 * Fills one list row for a single audio or video item: a top divider line, an origin row with the
 * parent album name, a title, a thumbnail with a duration badge, three tags, and play and comment
 * counts. The views are injected through @Bind, and initView registers the general tag and the
 * origin group as clickable. updateView drives everything else: it reads the previous adapter item
 * to decide on the divider, and it sets the tags before it uses their visibility to decide whether
 * the counts appear. showAlbumPretty and setIconStatus style the duration badge, and destroyView
 * clears the image loaded into the thumbnail.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.AlbumExtraBean;
import com.bridarex.parent.find.bean.ArticleImageBean;
import com.bridarex.parent.find.bean.FindSingleAudioAndVideoBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.media.util.DurationFormatter;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class SingleAudioAndVideoSmallImageHolder extends BaseViewHolder<FindSingleAudioAndVideoBean> {
    @Bind(R.id.top_line_single_big_image)
    View topLineSingleBigImage;
    @Bind(R.id.iv_album_small)
    ImageView ivAlbumSmall;
    @Bind(R.id.tv_album_time)
    TextView tvAlbumTime;
    @Bind(R.id.rl_album_small)
    RelativeLayout rlAlbumSmall;
    @Bind(R.id.tv_album_small_title)
    TextView tvAlbumSmallTitle;
    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;
    @Bind(R.id.tv_general_tag)
    RoundTextView tvGeneralTag;
    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;
    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;
    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @Bind(R.id.tv_origin_text)
    TextView tvOriginText;
    @Bind(R.id.tv_origin_suffix)
    TextView tvOriginSuffix;
    @Bind(R.id.ll_origin_group)
    LinearLayout llOriginGroup;

    /**
     * The thumbnail size in pixels, 112 by 73 dp. The same pair is passed to the URL resizer and
     * to the image loader, so the requested image matches the view.
     */
    private int imageWidth = DisplayUtils2.dp2px(112.0f);
    private int imageHeight = DisplayUtils2.dp2px(73.0f);
    /**
     * The right and left padding, in pixels, of the duration badge when a duration text is shown.
     */
    private int dip_8 = DisplayUtils.dip2px(mContext, 8.0f);
    private int dip_17 = DisplayUtils.dip2px(mContext, 17.0f);

    public SingleAudioAndVideoSmallImageHolder(ViewGroup parent) {
        // The base constructor inflates this layout under the given parent.
        super(parent, R.layout.viewstub_find_album_small_image_holder);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Only these two child views get click handling from this holder.
        addOnClickListener(R.id.tv_general_tag);
        addOnClickListener(R.id.ll_origin_group);
    }


    @Override
    public void updateView(FindSingleAudioAndVideoBean data, int position) {
        super.updateView(data, position);
        // With null data nothing is touched, so the views keep whatever they last showed.
        if (data != null) {
            AlbumExtraBean extraBean = data.getData();
            int prevPos = position - 1;
            // For the first row, prevPos is -1 and there is no item above it, so the bean's own
            // flag decides the top line.
            if (prevPos < 0) {
                showLine(data.isShowTopLine());
            } else {
                // no top line directly below a view of type 51
                if (((BaseBean) getAdapter().getData().get(prevPos)).getViewType() == 51) {
                    // The cast assumes every adapter item is a BaseBean; any other item type would
                    // throw a ClassCastException here.
                    topLineSingleBigImage.setVisibility(View.GONE);
                } else {
                    showLine(data.isShowTopLine());
                }
            }

            //归属
            if (data.getWeight() != 0) {
                // A non-zero weight always hides the origin row. Only a weight of 0 with a
                // non-null extra bean passes the parent album name to FindUIUtils.
                llOriginGroup.setVisibility(View.GONE);
                tvOriginText.setVisibility(View.GONE);
                tvOriginSuffix.setVisibility(View.GONE);
            } else {
                if (extraBean == null) {
                    llOriginGroup.setVisibility(View.GONE);
                    tvOriginText.setVisibility(View.GONE);
                    tvOriginSuffix.setVisibility(View.GONE);
                } else {
                    FindUIUtils.bindTitleWithLayout(llOriginGroup, tvOriginText, tvOriginSuffix, extraBean.getParentAlbumName());
                }
            }

            //标题。
            if (StringUtils2.isBlank(data.getTitle())) {
                // A blank title hides the title view rather than showing empty text.
                tvAlbumSmallTitle.setVisibility(View.GONE);
            } else {
                tvAlbumSmallTitle.setText(data.getTitle());
                tvAlbumSmallTitle.setVisibility(View.VISIBLE);
            }
            // The font size is applied on every bind, even when the title is hidden.
            FontUtils.applyFontSizeByLevel(tvAlbumSmallTitle, 1);

            //图片
            List<ArticleImageBean> imageList = data.getImages();
            if (CollectionUtils.isEmpty(imageList)) {//没图片
                // Without images, haveImage is false, so the duration badge is hidden together
                // with the thumbnail.
                ivAlbumSmall.setVisibility(View.GONE);
                showAlbumPretty(data.getContentType(), data.getDuration(), false);
            } else {
                // Only the first image of the list is shown.
                ArticleImageBean imageBean = imageList.get(0);
                ivAlbumSmall.setVisibility(View.VISIBLE);
                String imageUrl = ImageUrlUtils.resizeImageUrl(imageBean.getImage(), imageWidth, imageHeight);
                ImageLoader.loadImage(new ValueHolder(mContext), ivAlbumSmall, imageUrl, R.drawable.bg_default_pic_1, imageWidth, imageHeight);
                showAlbumPretty(data.getContentType(), data.getDuration(), true);
            }


            // These three calls must come before isAllTagShow, which reads the visibility they
            // leave on the tag views.
            FindUIUtils.showTopOrRedTag(data,tvHotTag);
            FindUIUtils.showWikiTag(data,tvGeneralTag);
            FindUIUtils.showAgeTag(data,tvFindGrayTag);

            // When all three tags are visible, both counts are hidden, whatever their values.
            if (isAllTagShow(tvHotTag, tvGeneralTag, tvFindGrayTag)) {
                tvReadNumber.setVisibility(View.GONE);
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                // A play count of zero or less hides its view. Otherwise the text uses the "播放："
                // prefix, and the number is formatted by PraiseNumberFormatter.
                if (data.getPv() <= 0) {
                    tvReadNumber.setVisibility(View.GONE);
                } else {
                    tvReadNumber.setVisibility(View.VISIBLE);
                    tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("播放：", data.getPv()));
                }

                // Handled the same way as the play count, but with the "评论：" prefix.
                if (data.getComments() <= 0) {
                    tvCommentNumber.setVisibility(View.GONE);
                } else {
                    tvCommentNumber.setVisibility(View.VISIBLE);
                    tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：", data.getComments()));
                }
            }
        }
    }


    /**
     * Returns true only when all three tags are VISIBLE. A tag that is INVISIBLE or GONE counts as
     * not shown.
     */
    private boolean isAllTagShow(TextView hot, RoundTextView general, TextView age) {
        return hot.getVisibility() == View.VISIBLE
                && general.getVisibility() == View.VISIBLE
                && age.getVisibility() == View.VISIBLE;
    }

    private void showAlbumPretty(int contentType, String duration, boolean haveImage) {
        // Without an image, the badge is cleared, its padding is set to zero and it is hidden.
        if (!haveImage) {
            tvAlbumTime.setText("");
            tvAlbumTime.setPadding(0, 0, 0, 0);
            tvAlbumTime.setVisibility(View.GONE);
        } else {
            // With an image, the badge stays visible in both branches below. A blank formatted
            // duration gives an icon-only badge with no text and zero padding. A non-blank one
            // shows the text with 17 dp of padding on the left and 8 dp on the right.
            String formattDuration = DurationFormatter.formatSeconds(duration);
            if (StringUtils2.isBlank(formattDuration)) {
                setIconStatus(contentType);
                tvAlbumTime.setText("");
                tvAlbumTime.setPadding(0, 0, 0, 0);
                tvAlbumTime.setVisibility(View.VISIBLE);
            } else {
                setIconStatus(contentType);
                tvAlbumTime.setText(formattDuration);
                tvAlbumTime.setPadding(dip_17, 0, dip_8, 0);
                tvAlbumTime.setVisibility(View.VISIBLE);
            }

        }
    }

    private void setIconStatus(int state) {
        // A contentType of 2 selects the audio background and 3 selects the video background. Any
        // other value leaves the badge background as it was.
        if (state == 2) {
            tvAlbumTime.setBackgroundResource(R.drawable.bg_icon_audio_state);
        } else if (state == 3) {
            tvAlbumTime.setBackgroundResource(R.drawable.album_video_2);
        }
    }

    private void showLine(boolean isShowLine) {
        if (isShowLine) {
            topLineSingleBigImage.setVisibility(View.VISIBLE);
        } else {
            topLineSingleBigImage.setVisibility(View.GONE);
        }
    }


    @Override
    public void destroyView() {
        // The field is null before binding and after the binder's unbind, so the image is only
        // cleared when a view is bound.
        if (ivAlbumSmall != null)
            ImageLoader.clearView(mContext, ivAlbumSmall);
    }
}
