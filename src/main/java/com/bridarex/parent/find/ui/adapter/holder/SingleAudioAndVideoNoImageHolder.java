/*
 * Binds one audio or video feed entry that has no cover image into a list row. updateView takes
 * the item and its adapter position and sets the top divider by looking at the previous item in
 * the adapter. It then fills the origin row, the title, the three tags, and the play and comment
 * counts, hiding each part whose data is missing or zero. It follows the same steps as the
 * big-image holder, except that no image, media badge or duration is shown, and it defines no
 * destroyView.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.AlbumExtraBean;
import com.bridarex.parent.find.bean.FindSingleAudioAndVideoBean;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.utils.FontUtils;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class SingleAudioAndVideoNoImageHolder extends BaseViewHolder<FindSingleAudioAndVideoBean> {
    @Bind(R.id.top_line_single_no_image)
    View topLineSingleNoImage;
    @Bind(R.id.tv_single_album_no_title)
    TextView tvSingleAlbumNoTitle;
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

    public SingleAudioAndVideoNoImageHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.viewstub_find_audio_and_video_no_image_holder);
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
            // At position 0 there is no previous item, so the item's own top-line flag decides.
            // Otherwise the previous adapter entry is read as a BaseBean, which every entry in the
            // adapter's data must be.
            int last = position - 1;
            if (last < 0) {
                showLine(data.isShowTopLine());
            } else {
                BaseBean extra = (BaseBean) getAdapter().getData().get(last);
                // no top line when the previous item is of view type 51
                if (extra.getViewType() == 51) {
                    topLineSingleNoImage.setVisibility(View.GONE);
                } else {
                    showLine(data.isShowTopLine());
                }
            }

            // A non-zero weight hides the origin row outright. At weight 0 the row shows only when
            // album extra data exists, and FindUIUtils fills it from the parent album name.
            if (data.getWeight() != 0) {
                tvOriginText.setVisibility(View.GONE);
                tvOriginSuffix.setVisibility(View.GONE);
                llOriginGroup.setVisibility(View.GONE);
            } else {
                 if (albumExtraBean == null) {
                    llOriginGroup.setVisibility(View.GONE);
                    tvOriginText.setVisibility(View.GONE);
                    tvOriginSuffix.setVisibility(View.GONE);
                } else {
                    FindUIUtils.bindTitleWithLayout(llOriginGroup,tvOriginText, tvOriginSuffix,
                            albumExtraBean.getParentAlbumName());
                }
            }

            if (StringUtils2.isBlank(data.getTitle())) {
                tvSingleAlbumNoTitle.setVisibility(View.GONE);
            } else {
                tvSingleAlbumNoTitle.setText(data.getTitle());
                tvSingleAlbumNoTitle.setVisibility(View.VISIBLE);
            }
            // The font level is applied on each bind, even when the title is hidden.
            FontUtils.applyFontSizeByLevel(tvSingleAlbumNoTitle, 1);
            FindUIUtils.showTopOrRedTag(data, tvHotTag);
            FindUIUtils.showWikiTag(data, tvGeneralTag);
            FindUIUtils.showAgeTag(data, tvFindGrayTag);

            // Counts of zero or below hide their labels; positive ones get a fixed prefix and
            // PraiseNumberFormatter's formatting.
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
     * Reached only when the previous item does not force the line hidden, so the item's flag alone
     * decides here.
     */
    private void showLine(boolean show) {
        if (show) {
            topLineSingleNoImage.setVisibility(View.VISIBLE);
        } else {
            topLineSingleNoImage.setVisibility(View.GONE);
        }
    }
}
