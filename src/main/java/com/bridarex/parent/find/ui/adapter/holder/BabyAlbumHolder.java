/*
 * Renders one row of album cards from a CombBean, filling a left card and a right card. The
 * constructor computes the dp paddings once per holder, along with the pixel size each card's
 * image uses so that two cards and a gap fit across the screen's short side. updateView sets the
 * row padding and decides whether the right card is shown. It then passes the first and second
 * AlbumBean to setAlbumLayout and setAlbumLayout2, which fill the image, title, strengths, type
 * icon and play count for their side. Both of those call setPrice for the price area.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.bean.CombBean;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class BabyAlbumHolder extends BaseViewHolder<CombBean<BaseBean>> {

    @Bind(R.id.album_layout_1)
    RelativeLayout albumLayout;
    @Bind(R.id.album_layout_2)
    RelativeLayout albumLayout2;
    @Bind(R.id.iv_avatar_pic)
    ImageView avatarImg;
    @Bind(R.id.iv_avatar_pic_2)
    ImageView avatarImg2;
    @Bind(R.id.album_title)
    TextView titleTv;
    @Bind(R.id.album_strengths)
    TextView strengths;
    @Bind(R.id.album_title_2)
    TextView titleTv2;
    @Bind(R.id.album_strengths_2)
    TextView strengths2;
    @Bind(R.id.price_number_1)
    TextView priceNumber1;
    @Bind(R.id.price_pay_unit_1)
    TextView priceUnit1;
    @Bind(R.id.price_tag_1)
    ImageView priceTag1;
    @Bind(R.id.album_type_1)
    ImageView albumType1;
    @Bind(R.id.price_number_2)
    TextView priceNumber2;
    @Bind(R.id.price_pay_unit_2)
    TextView priceUnit2;
    @Bind(R.id.price_tag_2)
    ImageView priceTag2;
    @Bind(R.id.album_type_2)
    ImageView albumType2;
    /**
     * Outer row container whose bottom padding updateView switches for the last row.
     */
    @Bind(R.id.baby_layout)
    FrameLayout babyLayout;
    @Bind(R.id.tv_play_count_left)
    TextView tv_play_count_left;
    @Bind(R.id.tv_play_count_right)
    TextView tv_play_count_right;

    /**
     * Pixel values from DisplayUtils2.scaleDp, computed once in the constructor and reused on
     * every updateView.
     */
    int padding_18;
    int padding_15;
    int padding_10;
    int padding_9;

    /**
     * Card width and image height in pixels, shared by both cards and by the resized image URL.
     */
    int imageWidth;
    int imageHeight;

    public BabyAlbumHolder(ViewGroup parent) {
        super(parent, R.layout.item_view_baby_classes);
        addOnClickListener(R.id.album_layout_1);
        addOnClickListener(R.id.album_layout_2);

        padding_18 = DisplayUtils2.scaleDp(17f);
        padding_15 = DisplayUtils2.scaleDp(15f);
        padding_10 = DisplayUtils2.scaleDp(10f);
        padding_9 = DisplayUtils2.scaleDp(9f);

        // Screen short side minus the left and right row padding and the 9-dp gap between cards,
        // halved. For example, shortSide 1080 with padding_15 45 and padding_9 27 gives (1080 - 90
        // - 27) / 2 = 481 by integer division.
        imageWidth = (DisplayUtils2.shortSide - 2 * padding_15 - padding_9) / 2;
        // Keeps a 336:190 width-to-height ratio. Multiplying before dividing keeps integer
        // precision, so 481 gives 481 * 190 / 336 = 271.
        imageHeight = imageWidth * 190 / 336;

    }

    @Override
    public void updateView(CombBean<BaseBean> bean, int position) {
        // A null or empty data list returns before any view is touched, so a recycled holder keeps
        // what it showed before.
        if (bean == null || bean.getDatas() == null || bean.getDatas().size() == 0) {
            return;
        }

        // The last row gets the larger bottom padding padding_18; every other row uses padding_10
        // at top and bottom.
        if (bean.isListLast()) {
            babyLayout.setPadding(padding_15, padding_10, padding_15, padding_18);
        } else {
            babyLayout.setPadding(padding_15, padding_10, padding_15, padding_10);
        }

        // Only the first two items are used and any beyond index 1 are ignored. Items are cast to
        // AlbumBean, so the list must hold AlbumBean objects.
        if (bean.getDatas().size() >= 2) {
            albumLayout2.setVisibility(View.VISIBLE);
            setAlbumLayout((AlbumBean) bean.getDatas().get(0));
            setAlbumLayout2((AlbumBean) bean.getDatas().get(1));
        } else {
            // INVISIBLE rather than GONE keeps the right card's space in the layout when the row
            // has a single album.
            albumLayout2.setVisibility(View.INVISIBLE);
            setAlbumLayout((AlbumBean) bean.getDatas().get(0));
        }

    }

    private void setAlbumLayout(AlbumBean albumBean) {
        if (albumBean == null)
            return;

        // Sets the card width and image height on the existing layout params to the sizes computed
        // in the constructor. The casts require the card to sit in a FrameLayout and the image in
        // a RelativeLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumLayout.getLayoutParams();
        layoutParams.width = imageWidth;

        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarImg.getLayoutParams();
        avatarParams.height = imageHeight;

        // The image URL is resized to the same pixel size the view is given, with bg_default_pic_1
        // as the placeholder.
        String imageUrl = ImageUrlUtils.resizeImageUrl(albumBean.getImage(), imageWidth, imageHeight);
        ImageLoader.loadImage(new ValueHolder(mContext), avatarImg, imageUrl, R.drawable.bg_default_pic_1, imageWidth, imageHeight);

        setPrice(priceNumber1, priceUnit1, priceTag1, albumBean);

        titleTv.setText(albumBean.getTitle());
        // Null or empty strengths text hides the view with GONE so it takes no space. Otherwise
        // the view is shown and filled, which also undoes a GONE left by an earlier bind.
        if (TextUtils.isEmpty(albumBean.getStrengths())) {
            strengths.setVisibility(View.GONE);
        } else {
            strengths.setVisibility(View.VISIBLE);
            strengths.setText(albumBean.getStrengths());
        }
        // Album type 13 gets the bbst_yinpin icon, and every other value gets bbst_shipin.
        if (albumBean.getAlbumType() == 13) {
            albumType1.setImageResource(R.drawable.bbst_yinpin);
        } else {
            albumType1.setImageResource(R.drawable.bbst_shipin);
        }
        // A blank formatted play count hides the left label with INVISIBLE, keeping its space.
        String playCount = PraiseNumberFormatter.formatCount(albumBean.getVv());
        if (!StringUtils2.isBlank(playCount)) {
            tv_play_count_left.setVisibility(View.VISIBLE);
            tv_play_count_left.setText(playCount);
        } else {
            tv_play_count_left.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Same steps as setAlbumLayout, applied to the right card's views and to tv_play_count_right.
     */
    private void setAlbumLayout2(AlbumBean albumBean) {
        if (albumBean == null)
            return;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumLayout2.getLayoutParams();
        layoutParams.width = imageWidth;

        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarImg2.getLayoutParams();
        avatarParams.height = imageHeight;

        String imageUrl = ImageUrlUtils.resizeImageUrl(albumBean.getImage(), imageWidth, imageHeight);
        ImageLoader.loadImage(new ValueHolder(mContext), avatarImg2, imageUrl, R.drawable.bg_default_pic_1, imageWidth, imageHeight);

        setPrice(priceNumber2, priceUnit2, priceTag2, albumBean);

        titleTv2.setText(albumBean.getTitle());
        if (TextUtils.isEmpty(albumBean.getStrengths())) {
            strengths2.setVisibility(View.GONE);
        } else {
            strengths2.setVisibility(View.VISIBLE);
            strengths2.setText(albumBean.getStrengths());
        }
        if (albumBean.getAlbumType() == 13) {
            albumType2.setImageResource(R.drawable.bbst_yinpin);
        } else {
            albumType2.setImageResource(R.drawable.bbst_shipin);
        }

        String playCount = PraiseNumberFormatter.formatCount(albumBean.getVv());
        if (!StringUtils2.isBlank(playCount)) {
            tv_play_count_right.setVisibility(View.VISIBLE);
            tv_play_count_right.setText(playCount);
        } else {
            tv_play_count_right.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Chooses the price display for one card. alreadyBuy 0 means not bought. In that case, a
     * standard price of zero or less shows the bbst_mianfei tag alone. Otherwise the unit is
     * shown, and the number is the first-order price when that price is above zero and the cached
     * flag is false. Failing that, the number is parentPrice when above zero, else standardPrice.
     * Any non-zero alreadyBuy hides the number and tag and shows only the unit with a different
     * text.
     */
    private void setPrice(TextView priceNumber, TextView priceUnit, ImageView priceTag, AlbumBean albumBean) {
        if (albumBean.getAlreadyBuy() == 0) { //未购买
            // Every branch sets the visibility of all three views, so a recycled holder shows
            // nothing left from its previous album.
            if (albumBean.getStandardPrice() <= 0) { //免费
                priceTag.setImageResource(R.drawable.bbst_mianfei);
                priceTag.setVisibility(View.VISIBLE);
                priceNumber.setVisibility(View.GONE);
                priceUnit.setVisibility(View.GONE);
            } else {
                priceUnit.setVisibility(View.VISIBLE);
                priceUnit.setText("\u5e01");
                // The flag is cached per user id and reads as true when nothing is stored, which
                // selects the regular price. This line needs getUserInfo() to return a user.
                boolean hasFirst = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
                //有首单
                if (albumBean.getParentFirstPrice() > 0 && !hasFirst) {
                    priceTag.setImageResource(R.drawable.bbst_tehui);
                    priceTag.setVisibility(View.VISIBLE);
                    priceNumber.setText(PriceFormatter.fenToYuan(albumBean.getParentFirstPrice()));
                    priceNumber.setVisibility(View.VISIBLE);
                } else {
                    // Example: parentPrice 0 and standardPrice 990 fall through to the
                    // standardPrice branch, so PriceFormatter.fenToYuan(990) is shown.
                    priceNumber.setVisibility(View.VISIBLE);
                    priceTag.setVisibility(View.GONE);
                    if (albumBean.getParentPrice() > 0) {
                        priceNumber.setText(PriceFormatter.fenToYuan(albumBean.getParentPrice()));
                    } else {
                        priceNumber.setText(PriceFormatter.fenToYuan(albumBean.getStandardPrice()));
                    }
                }

            }
        } else {
            priceNumber.setVisibility(View.GONE);
            priceUnit.setVisibility(View.VISIBLE);
            priceUnit.setText("\u5df2\u8d2d");
            priceTag.setVisibility(View.GONE);
        }
    }
}
