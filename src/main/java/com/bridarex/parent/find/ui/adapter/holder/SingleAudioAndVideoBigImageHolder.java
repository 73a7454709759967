/*
 * Binds one audio or video feed entry that shows a large cover image into a list row. updateView
 * receives the item and its adapter position. It decides the top divider from the previous item in
 * the adapter's list, then fills the origin row, the title, the cover image with its media badge
 * and duration, the three tags, and the play and comment counts. Each part whose data is missing
 * or zero is hidden. The cover size is fixed once per holder from the screen width, and
 * destroyView clears the cover image view's load when the holder is torn down.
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
import com.bridarex.parent.find.bean.FindSingleAudioAndVideoBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.media.util.DurationFormatter;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class SingleAudioAndVideoBigImageHolder extends BaseViewHolder<FindSingleAudioAndVideoBean> {
    @Bind(R.id.top_line_single_big_image)
    View topLineSingleBigImage;
    @Bind(R.id.tv_single_album_big_title)
    TextView tvSingleAlbumBigTitle;
    @Bind(R.id.iv_single_album_big)
    ImageView ivSingleAlbumBig;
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
    @Bind(R.id.iv_album_pretty)
    ImageView ivAlbumPretty;
    @Bind(R.id.tv_album_time)
    TextView tvAlbumTime;
    @Bind(R.id.tv_origin_text)
    TextView tvOriginText;
    @Bind(R.id.tv_origin_suffix)
    TextView tvOriginSuffix;
    @Bind(R.id.ll_origin_group)
    LinearLayout llOriginGroup;
    /**
     * Cover width is the screen width less 30 dp, read once when the holder is created.
     */
    private int imageWidth = DisplayUtils2.screenWidth - DisplayUtils2.scaleDp(30.0F);
    /**
     * Height keeps a 690:388 shape. For example, if screenWidth is 1080 and scaleDp(30) gives 90,
     * width is 990 and height is 990 * 388 / 690 = 556 after integer division. This field must
     * stay declared after imageWidth, since fields initialize in textual order.
     */
    private int imageHeight = imageWidth * 388 / 690;
    public SingleAudioAndVideoBigImageHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.viewstub_find_album_big_image_holder);
    }


    /**
     * Only the general tag and origin group ids are registered through the base holder's
     * addOnClickListener.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        addOnClickListener(R.id.tv_general_tag);
        addOnClickListener(R.id.ll_origin_group);
    }

    @Override
    public void updateView(FindSingleAudioAndVideoBean data, int position) {
        super.updateView(data, position);
        if (data != null) {
            AlbumExtraBean albumExtraBean = data.getData();
            // The first row (position 0) has no predecessor, so only the item's own top-line flag
            // decides. Otherwise the previous item in the adapter's data is read, which assumes
            // every entry there is a BaseBean.
            int last = position - 1;
            if (last < 0) {
                showLine(data.isShowTopLine());
            } else {
                BaseBean extra = (BaseBean) getAdapter().getData().get(last);
                // no top line when the previous item is of view type 51
                if (extra.getViewType() == 51) {
                    topLineSingleBigImage.setVisibility(View.GONE);
                } else {
                    showLine(data.isShowTopLine());
                }
            }

            // A non-zero weight hides the whole origin row even when album extra data exists. With
            // weight 0 the row appears only if the extra bean is present, and FindUIUtils fills it
            // from the parent album name.
            if (data.getWeight() != 0) {
                tvOriginText.setVisibility(View.GONE);
                tvOriginSuffix.setVisibility(View.GONE);
                llOriginGroup.setVisibility(View.GONE);
            } else {
                if (albumExtraBean == null) {
                    tvOriginText.setVisibility(View.GONE);
                    tvOriginSuffix.setVisibility(View.GONE);
                    llOriginGroup.setVisibility(View.GONE);
                } else {
                    FindUIUtils.bindTitleWithLayout(llOriginGroup, tvOriginText, tvOriginSuffix,
                            albumExtraBean.getParentAlbumName());
                }
            }

            if (StringUtils2.isBlank(data.getTitle())) {
                tvSingleAlbumBigTitle.setVisibility(View.GONE);
            } else {
                tvSingleAlbumBigTitle.setText(data.getTitle());
                tvSingleAlbumBigTitle.setVisibility(View.VISIBLE);
            }
            // Applied on every bind, whether or not the title is shown.
            FontUtils.applyFontSizeByLevel(tvSingleAlbumBigTitle, 1);
            // Without a large image the badge and duration are hidden too, and the duration text
            // is cleared so a reused row shows nothing stale.
            if (StringUtils2.isBlank(data.getLargeImage())) {
                ivSingleAlbumBig.setVisibility(View.GONE);
                showAlbumPretty(data.getContentType(), false);
                tvAlbumTime.setText("");
                tvAlbumTime.setVisibility(View.GONE);
            } else {
                ivSingleAlbumBig.setVisibility(View.VISIBLE);
                // The cast requires the cover's parent in the layout to be a RelativeLayout. The
                // same fixed width and height go to the URL resizer and to the loader, with
                // bg_default_pic_1 as the placeholder.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSingleAlbumBig
                        .getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                ImageLoader.load(new ValueHolder(mContext), ivSingleAlbumBig,
                        ImageUrlUtils.resizeImageUrl(data.getLargeImage(), imageWidth, imageHeight),
                        R.drawable.bg_default_pic_1, imageWidth, imageHeight);
                showAlbumPretty(data.getContentType(), true);
                showTime(tvAlbumTime, data.getDuration());
            }

            FindUIUtils.showTopOrRedTag(data, tvHotTag);
            FindUIUtils.showWikiTag(data, tvGeneralTag);
            FindUIUtils.showAgeTag(data, tvFindGrayTag);
            // Zero or negative counts hide the label; positive ones are formatted by
            // PraiseNumberFormatter after a fixed prefix.
            if (data.getPv() <= 0) {
                tvReadNumber.setVisibility(View.GONE);
            } else {
                tvReadNumber.setVisibility(View.VISIBLE);
                tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue(
                        "\u64ad\u653e\uff1a", data.getPv()));
            }
            if (data.getComments() <= 0) {
                tvCommentNumber.setVisibility(View.GONE);
            } else {
                tvCommentNumber.setVisibility(View.VISIBLE);
                tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue(
                        "\u8bc4\u8bba\uff1a", data.getComments()));
            }
        }
    }

    /**
     * Duration is the raw string from the bean. If DurationFormatter yields a blank string, the
     * label is emptied and hidden.
     */
    private void showTime(TextView tvTime, String duration) {
        String longTime = DurationFormatter.formatSeconds(duration);
        if (StringUtils2.isBlank(longTime)) {
            tvTime.setText("");
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(longTime);
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content type 2 shows the audio badge and 3 shows the video badge. Any other type makes the
     * view visible but leaves its previous image in place.
     */
    private void showAlbumPretty(int contentType, boolean show) {
        if (!show) {
            ivAlbumPretty.setVisibility(View.GONE);
        } else {
            ivAlbumPretty.setVisibility(View.VISIBLE);
            if (contentType == 2) {
                ivAlbumPretty.setImageResource(R.drawable.album_audio);
            } else if (contentType == 3) {
                ivAlbumPretty.setImageResource(R.drawable.album_video);
            }
        }
    }

    private void showLine(boolean show) {
        if (show) {
            topLineSingleBigImage.setVisibility(View.VISIBLE);
        } else {
            topLineSingleBigImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {
        // Guarded because the field is null after unbind.
        if (ivSingleAlbumBig != null) {
            ImageLoader.clearView(mContext, ivSingleAlbumBig);
        }
    }
}
