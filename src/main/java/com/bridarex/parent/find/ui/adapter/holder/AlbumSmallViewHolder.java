/*
 * Fills one compact list row from a FindAlbumBean: the title, three tag views, the play count, an
 * optional thumbnail, an audio or video badge with a lesson count, and an optional guide link. The
 * constructor inflates the row layout through BaseViewHolder and precomputes the pixel sizes it
 * reuses on each bind. initView registers the two tappable views. updateView redraws every view it
 * touches for each item and relies on the @Bind fields already being set. destroyView releases the
 * thumbnail's image load.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.AlbumExtraBean;
import com.bridarex.parent.find.bean.ArticleImageBean;
import com.bridarex.parent.find.bean.FindAlbumBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AlbumSmallViewHolder extends BaseViewHolder<FindAlbumBean> {
    private Context mContext;
    @Bind(R.id.view_top_line_around)
    View topLine;
    @Bind(R.id.img_right_photo_around)
    ImageView imgRightPhoto;
    @Bind(R.id.tv_article_title_around)
    TextView tvArticleTitle;
    @Bind(R.id.tv_hot_tag)
    TextView tvHotTag;
    @Bind(R.id.tv_read_number)
    TextView tvReadNumber;
    @Bind(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @Bind(R.id.fl_right_icon)
    FrameLayout flIcon;
    @Bind(R.id.album_state)
    TextView tvAlbumState;
    @Bind(R.id.guide_small)
    TextView guide;
    @Bind(R.id.tv_find_gray_tag)
    TextView tvFindGrayTag;
    @Bind(R.id.tv_general_tag)
    RoundTextView tvGeneralTag;

    /**
     * imageWidth and imageHeight are used both to request a resized image URL and as the decode
     * size passed to ImageLoader, so the fetched image and the displayed bitmap share one size.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * dip_8 and dip_17 are the right and left padding of the album-state badge while it shows a
     * lesson count.
     */
    private int dip_8;
    private int dip_17;

    public AlbumSmallViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_small_video_around);
        this.mContext = parent.getContext();
        imageWidth = DisplayUtils2.scaleDp(112.0F);
        imageHeight = DisplayUtils2.scaleDp(73.0F);
        dip_8 = DisplayUtils.dpToPx(mContext, 8.0F);
        dip_17 = DisplayUtils.dpToPx(mContext, 17.0F);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // Only guide_small and tv_general_tag are registered for clicks. Other views in the row
        // are not registered here.
        addOnClickListener(R.id.guide_small);
        addOnClickListener(R.id.tv_general_tag);
    }

    @Override
    public void destroyView() {
        // The null check covers a holder whose fields have been cleared by the binder's unbind, or
        // were never bound.
        if (imgRightPhoto != null) {
            ImageLoader.clearView(mContext, imgRightPhoto);
        }
    }

    @Override
    public void updateView(FindAlbumBean item, int pos) {
        // A null item returns early and leaves a recycled row showing whatever the previous item
        // set.
        if (item == null) {
            return;
        }
        FontUtils.applyFontSizeByLevel(tvArticleTitle, 1);
        String indexTitle = item.getTitle();
        // A null or empty title becomes an empty string, so a recycled row never keeps an earlier
        // title.
        tvArticleTitle.setText(TextUtils.isEmpty(indexTitle) ? "" : indexTitle);
        FindUIUtils.showTopOrRedTag(item, tvHotTag);
        FindUIUtils.showWikiTag(item, tvGeneralTag);
        FindUIUtils.showAgeTag(item, tvFindGrayTag);
        // A play count of zero hides the label entirely. Any other value is shown with its prefix
        // through PraiseNumberFormatter.
        if (item.getPv() == 0) {
            tvReadNumber.setVisibility(View.GONE);
        } else {
            tvReadNumber.setVisibility(View.VISIBLE);
            tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("播放：", item.getPv()));
        }
        // The comment count is always hidden in this row type.
        tvCommentNumber.setVisibility(View.GONE);
        // Only the first image is used. A null list, an empty list, or a null first element all
        // hide the thumbnail frame.
        if (item.getImages() == null || item.getImages().size() == 0) {
            flIcon.setVisibility(View.GONE);
        } else {
            ArticleImageBean imageBean = item.getImages().get(0);
            if (imageBean != null) {
                flIcon.setVisibility(View.VISIBLE);
                // For example, with scaleDp(112) and scaleDp(73) as the two sizes, the server URL
                // is rewritten to request that size, and bg_default_pic_1 shows until the load
                // completes.
                String imageUrl = ImageUrlUtils.resizeImageUrl(imageBean.getImage(), imageWidth, imageHeight);
                ImageLoader.loadImage(new ValueHolder(mContext), imgRightPhoto, imageUrl,
                        R.drawable.bg_default_pic_1, imageWidth, imageHeight);
            } else {
                flIcon.setVisibility(View.GONE);
            }
        }

        // content type 13 gets the audio badge, everything else the video badge
        if(item.getContentType() == 13){
            tvAlbumState.setBackgroundResource(R.drawable.bg_icon_audio_state);
        }else {
            tvAlbumState.setBackgroundResource(R.drawable.album_video_2);
        }

        AlbumExtraBean extraBean = item.getData();
        // With a mediaTotal of 12, the badge reads "12节" and gets 17dp left and 8dp right padding.
        // With no extra data or a total of zero or less, the text is emptied and the padding reset
        // to zero, so only the background drawable remains.
        if (extraBean != null && extraBean.getMediaTotal() > 0) {
            tvAlbumState.setText(extraBean.getMediaTotal() + "节");
            tvAlbumState.setPadding(dip_17, 0, dip_8, 0);
        } else {
            tvAlbumState.setText("");
            tvAlbumState.setPadding(0, 0, 0, 0);
        }
        // The guide shows only when the extra data asks for it. An empty or null guide string
        // falls back to the fixed default text.
        if (extraBean != null && extraBean.isShowGuide()) {
            guide.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(extraBean.getGuide())) {
                guide.setText(extraBean.getGuide());
            } else {
                guide.setText("更多精品课程");
            }
        } else {
            guide.setVisibility(View.GONE);
        }

    }
}
