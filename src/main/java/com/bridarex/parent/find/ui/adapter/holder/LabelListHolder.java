/*
 * Shows one album card from an AlbumBean: cover, title, the strengths text as a subtitle, lesson
 * count, a type icon, a price block and a play counter. updateView picks the price to show from
 * the purchase state, the standard price, a first-order price and a parent price, and it consults
 * a per-user flag in the params cache. showNoCouponPrice and hiddenNoCouponPrice control the
 * original price shown beside the chosen one.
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
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class LabelListHolder extends BaseViewHolder<AlbumBean> {
    @Bind(R.id.iv_avatar_pic)
    ImageView avatarImg;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_nickname)
    TextView nickName;
    @Bind(R.id.tv_class_time)
    TextView classTime;
    @Bind(R.id.tv_already_buy)
    TextView alreadyBuy;
    @Bind(R.id.ll_money_details)
    LinearLayout moneyDetailLayout;
    @Bind(R.id.tv_money)
    TextView moneyTv;
    @Bind(R.id.rl_old_money)
    RelativeLayout oldMoneyLayout;
    @Bind(R.id.tv_old_money)
    TextView oldMoneyTv;
    @Bind(R.id.iv_first_coupon_icon)
    ImageView firstCouponImg;
    @Bind(R.id.album_type)
    ImageView albumType;
    @Bind(R.id.tv_play_count)
    TextView tv_play_count;
    @Bind(R.id.im_play_count_bg)
    ImageView im_play_count_bg;

    public LabelListHolder(ViewGroup parent) {
        super(parent, R.layout.item_view_classes);
    }

    @Override
    public void updateView(AlbumBean data, int pos) {
        // data must be non-null, because every line reads from it without a check.
        com.quatevex.common.utils.image.ImageLoader.displayImageWithPlaceholder(new ValueHolder(mContext), avatarImg, data.getImage(), R.drawable.bg_default_pic_9);
        titleTv.setText(data.getTitle());
        nickName.setText(data.getStrengths());
        // Lesson count label; for example, 12 media items give 共12讲.
        classTime.setText("共" + data.getMediaTotal() + "讲");
        // Album type 13 gets the bbst_yinpin icon; every other type gets bbst_shipin.
        if (data.getAlbumType() == 13) {
            albumType.setImageResource(R.drawable.bbst_yinpin);
        } else {
            albumType.setImageResource(R.drawable.bbst_shipin);
        }
        // An alreadyBuy value of 0 uses the price block; any other value shows the purchased label
        // instead.
        if (data.getAlreadyBuy() == 0) {
            alreadyBuy.setVisibility(View.GONE);
            moneyDetailLayout.setVisibility(View.VISIBLE);
            // A standard price of zero or less shows the free label in place of the price block.
            if (data.getStandardPrice() <= 0) {
                alreadyBuy.setVisibility(View.VISIBLE);
                alreadyBuy.setText("免费");
                moneyDetailLayout.setVisibility(View.GONE);
                hiddenNoCouponPrice();
            }else {
                // The flag is read under a key ending in the current user id and defaults to true.
                // A user with no stored value therefore never sees the first-order price.
                boolean isUsedFirst = Core.getInstance().getParamsCacheManager().get(
                        "has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class,true);
                // Price order: the first-order price when it is positive and the flag is false;
                // otherwise the parent price when it is positive; otherwise the standard price,
                // with no original price shown. For example, standard 9900 and parent 6900 with no
                // first-order offer shows 6900 through fenToYuan, with 9900 as the original.
                if (data.getParentFirstPrice() > 0 && isUsedFirst == false) {
                    moneyTv.setText(PriceFormatter.fenToYuan(data.getParentFirstPrice()));
                    firstCouponImg.setVisibility(View.VISIBLE);
                    showNoCouponPrice(data.getStandardPrice(), data.getParentFirstPrice());
                } else {
                    firstCouponImg.setVisibility(View.GONE);
                    if (data.getParentPrice() > 0) {
                        moneyTv.setText(PriceFormatter.fenToYuan(data.getParentPrice()));
                        showNoCouponPrice(data.getStandardPrice(), data.getParentPrice());
                    } else {
                        moneyTv.setText("" + PriceFormatter.fenToYuan(data.getStandardPrice()));
                        hiddenNoCouponPrice();
                    }
                }
            }

        } else {
            alreadyBuy.setVisibility(View.VISIBLE);
            alreadyBuy.setText("已购");
            moneyDetailLayout.setVisibility(View.GONE);
        }
        // A blank formatted count hides the count and its background image together.
        String videoPlayCount = PraiseNumberFormatter.formatCount(data.getVv());
        if (!StringUtils2.isBlank(videoPlayCount)) {
            tv_play_count.setVisibility(View.VISIBLE);
            tv_play_count.setText(videoPlayCount);
            im_play_count_bg.setVisibility(View.VISIBLE);
        } else {
            tv_play_count.setVisibility(View.GONE);
            im_play_count_bg.setVisibility(View.GONE);
        }
    }

    /**
     * The original price is shown only when it is above the displayed price. Standard 9900 with
     * 6900 shows it, while 6900 with 6900 hides it.
     */
    public void showNoCouponPrice(float standardPrice, float parentPrice) {
        if (standardPrice <= parentPrice) {
            hiddenNoCouponPrice();
        } else {
            oldMoneyLayout.setVisibility(View.VISIBLE);
            oldMoneyTv.setText(PriceFormatter.fenToYuan(standardPrice) + "掌通币");
        }
    }

    public void hiddenNoCouponPrice() {
        oldMoneyLayout.setVisibility(View.GONE);
    }
}
