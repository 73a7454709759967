/*
 * Binds one search-result album card: a cover image, a title with the search term colored, a media
 * count with a type icon, and a price area. updateView needs both the SearchAlbumBean and its
 * data; the count and all price values come from that data. setPrice picks one of four price
 * displays: already bought, free, first-order price, or regular price. The first-order choice also
 * reads a flag from the parameter cache, keyed by the current user's id.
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
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.find.bean.AlbumExtraBean;
import com.bridarex.parent.find.bean.SearchAlbumBean;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 宝宝的视觉固定样式
 * album_type
 * <p>
 * 音频 bbst_yinpin 视频 bbst_shipin
 */

public class SearchVisualViewHolder extends BaseViewHolder<SearchAlbumBean> {
    private ImageView albumPic;
    private TextView albumTitle;
    private TextView albumCount;
    private ImageView albumType;
    private ImageView priceTag;
    private TextView priceNumber;
    private TextView pricePayUnit;

    /**
     * Fixed cover size (105dp by 59dp in pixels), used to request a resized image URL.
     */
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度


    public SearchVisualViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_visual);
        mContext = parent.getContext();

        imageWidth = DisplayUtils2.scaleDp(105f);
        imageHeight = DisplayUtils2.scaleDp(59f);

    }

    @Override
    protected void initView(View parent) {
        // The base class's initView runs first, then the child views are looked up.
        super.initView(parent);
        albumPic = (ImageView) parent.findViewById(R.id.iv_avatar_pic);
        albumTitle = (TextView) parent.findViewById(R.id.album_title);
        albumCount = (TextView) parent.findViewById(R.id.album_count);
        albumType = (ImageView) parent.findViewById(R.id.album_type);
        priceTag = (ImageView) parent.findViewById(R.id.price_tag);
        priceNumber = (TextView) parent.findViewById(R.id.price_number);
        pricePayUnit = (TextView) parent.findViewById(R.id.price_pay_unit);

    }

    @Override
    public void updateView(SearchAlbumBean item, int position) {
        // Nothing is bound when the item or its data is null, since the count and price read from
        // the data.
        if (item != null && item.getData() != null) {

            String imageUrl = "";
            // The cover comes from the large image if one is set, otherwise from the first entry
            // in images. If neither exists, an empty URL is passed and the loader is left with its
            // default picture.
            if (!TextUtils.isEmpty(item.getLargeImage())) {
                imageUrl = ImageUrlUtils.resizeImageUrl(item.getLargeImage(), imageWidth, imageHeight);
            } else {
                if (item.getImages() != null && item.getImages().size() > 0
                        && item.getImages().get(0) != null) {
                    imageUrl = ImageUrlUtils.resizeImageUrl(item.getImages().get(0).getImage(),
                            imageWidth, imageHeight);
                } else {
                    imageUrl = "";
                }
            }
            ImageLoader.displayImage(new ValueHolder(mContext), albumPic,
                    imageUrl, R.drawable.bg_default_pic_1);

            // Same highlighting as the article card: only the first match of the highlight text in
            // the title is colored, and a missing match shows the plain title.
            if (TextUtils.isEmpty(item.getHighlightText()) || TextUtils.isEmpty(item.getTitle())) {
                albumTitle.setText(item.getTitle());
            } else {
                int startHL = item.getTitle().indexOf(item.getHighlightText());
                if (startHL < 0) {
                    albumTitle.setText(item.getTitle());
                } else {
                    int endHL = startHL + item.getHighlightText().length();
                    endHL = (endHL > item.getTitle().length()) ? item.getTitle().length() : endHL;
                    SpannableStringBuilder ssb = new SpannableStringBuilder(item.getTitle());
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#00AAFF"));
                    ssb.setSpan(span1, startHL, endHL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    albumTitle.setText(ssb);
                }
            }

            String totalCount = "";
            // Content types 13 and 14 choose the type icon and the word after the count; any other
            // type clears the icon and adds no word.
            if (item.getContentType() == 13) {
                totalCount = "音频";
                albumType.setImageResource(R.drawable.bbst_yinpin);
            } else if (item.getContentType() == 14) {
                totalCount = "视频";
                albumType.setImageResource(R.drawable.bbst_shipin);
            } else {
                totalCount = "";
                albumType.setImageDrawable(null);
            }


            // With mediaTotal 12 and content type 13 the text is "共12个音频"; for other types it is
            // "共12个".
            albumCount.setText("共" + item.getData().getMediaTotal() + "个" + totalCount);
            setPrice(priceNumber, pricePayUnit, priceTag, item.getData());

        }
    }

    private void setPrice(TextView priceNumber, TextView priceUnitOrAlreadBuy, ImageView priceTag, AlbumExtraBean item) {
        // An alreadyBuy of 0 shows a price; any other value shows only the "已购" text.
        if (item.getAlreadyBuy() == 0) {
            // A standard price of zero or less shows only the free tag icon and hides both price
            // texts.
            if (item.getStandardPrice() <= 0) {
                priceTag.setImageResource(R.drawable.bbst_mianfei);
                priceTag.setVisibility(View.VISIBLE);
                priceNumber.setVisibility(View.GONE);
                priceUnitOrAlreadBuy.setVisibility(View.GONE);
            } else {
                priceUnitOrAlreadBuy.setVisibility(View.VISIBLE);
                priceUnitOrAlreadBuy.setText("币");

                // The flag is read per user id and defaults to true when nothing is cached, so the
                // first-order price shows only once false has been stored for that user.
                boolean useAlbumFirstOrder = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true).booleanValue();
                // A positive first price that the user has not used yet is shown with the
                // special-offer tag.
                if (item.getParentFirstPrice() > 0 && !useAlbumFirstOrder) {
                    priceTag.setImageResource(R.drawable.bbst_tehui);
                    priceTag.setVisibility(View.VISIBLE);
                    priceNumber.setText(PriceFormatter.fenToYuan(item.getParentFirstPrice()));
                    priceNumber.setVisibility(View.VISIBLE);

                } else {
                    priceNumber.setVisibility(View.VISIBLE);
                    priceTag.setVisibility(View.GONE);
                    // Otherwise the tag is hidden and the parent price is shown when positive, or
                    // else the standard price, both formatted by PriceFormatter.fenToYuan.
                    if (item.getParentPrice() > 0) {
                        priceNumber.setText(PriceFormatter.fenToYuan(item.getParentPrice()));

                    } else {
                        priceNumber.setText(PriceFormatter.fenToYuan(item.getStandardPrice()));
                    }
                }

            }

        } else {//已购
            // Purchased albums hide the number and the tag and reuse the unit view for the "已购"
            // text.
            priceNumber.setVisibility(View.GONE);
            priceUnitOrAlreadBuy.setVisibility(View.VISIBLE);
            priceUnitOrAlreadBuy.setText("已购");
            priceTag.setVisibility(View.GONE);

        }

    }

}
