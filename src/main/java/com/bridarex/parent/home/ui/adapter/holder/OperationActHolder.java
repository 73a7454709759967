/*
 * Shows one operation guide card built from the first guide in the data. Its link supplies the
 * thumbnail, the title and a subtitle whose single {…} section is drawn bold in a highlight
 * colour, and the guide supplies the button text. The fields are cleared at the start of each
 * bind, so a recycled holder shows nothing stale when the data is empty.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ResourceUtils;
import com.bridarex.R;

public class OperationActHolder extends BaseViewHolder<GrowthUpOperationBean> {

    @Bind(R.id.iv_photo)
    ImageView ivThumb;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_upload)
    TextView uploadTv;

    /**
     * Only the card_view_guide view is registered for clicks.
     */
    public OperationActHolder(ViewGroup parent) {
        super(parent, R.layout.inflate_liferecord_guide_common);
        addOnClickListener(R.id.card_view_guide);
    }

    @SuppressLint("ResourceType")
    @Override
    public void updateView(GrowthUpOperationBean data, int position) {
        // Any exception is printed and swallowed, so a failure part way through leaves the card
        // partly filled.
        try {
            // The reset runs before the early returns, so an empty guide list or a null first
            // guide leaves a blank card with the close icon hidden.
            ivClose.setVisibility(View.GONE);
            ivThumb.setImageDrawable(null);
            tvTitle.setText("");
            tvContent.setText("");

            if (CollectionUtils.isEmpty(data.getGuides()))
                return;

            GrowthUpOperationBean.Guide guide = data.getGuides().get(0);
            if (guide == null) {
                return;
            }

            GrowthUpOperationBean.Link link = guide.getLink();
            if (link != null) {
                GrowthUpOperationBean.Image image = link.getImage();
                // A missing image passes an empty URL, and bg_default_pic_25 is given to the
                // loader as the default drawable.
                String imageUrl = image != null ? image.getImageUrl() : "";

                ImageLoader.load(new ValueHolder(mContext), ivThumb, imageUrl, R.drawable.bg_default_pic_25);

                tvTitle.setText(link.getTitle());

                // 副标题中 {} 包裹的部分高亮加粗显示
                String subTitle = link.getSubTitle();
                String prefix = "";
                String hightlight = "";
                String behind = "";
                if (!StringUtils2.isBlank(subTitle)) {
                    if (subTitle.contains("{") && subTitle.contains("}")) {
                        // For "Get {3} photos" the first split gives "Get " and "3} photos". The
                        // second split gives "3" and " photos". Only input with exactly one "{"
                        // and one "}" after it fills the parts; "Get {3}" leaves the last empty.
                        String[] subTitles = subTitle.split("\\{");
                        if (subTitles.length == 2) {
                            prefix = subTitles[0];
                            // The -1 limit keeps a trailing empty string, so a subtitle ending in
                            // "}" still splits into two parts.
                            subTitles = subTitles[1].split("\\}", -1);
                            if (subTitles.length == 2) {
                                hightlight = subTitles[0];
                                behind = subTitles[1];
                            }
                        }
                    }
                }

                // When the subtitle has no braces, all three parts stay empty and the raw subtitle
                // is shown unstyled, whether it is null, blank or plain text.
                String allStr = prefix + hightlight + behind;
                if (StringUtils2.isBlank(allStr)) {
                    tvContent.setText(subTitle);
                } else {
                    SpannableString spAllStr = new SpannableString(allStr);
                    int hightlightColor = ResourceUtils.getColor(R.color.color_2D69BD);
                    // For "Get {3} photos", allStr is "Get 3 photos", start is 4 and end is 5, so
                    // only "3" gets the colour and bold spans.
                    int start = prefix.length();
                    int end = (prefix + hightlight).length();
                    spAllStr.setSpan(new ForegroundColorSpan(hightlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spAllStr.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(spAllStr);
                }
            }

            // The button text is set even when the link is null.
            uploadTv.setText(guide.getBtnDesc());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
