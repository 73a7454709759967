/*
 * Fills one list row from an AlbumBean: cover image, title, an optional strengths line, a type
 * icon, play count, lesson-count label, bottom spacing and a price area. updateView does all of
 * the work. Its price branch picks one display state and then calls showNoCouponPrice or
 * hiddenNoCouponPrice to show or hide the old-price row. The @Bind fields must be filled before
 * updateView runs. The pixel sizes are computed once, when each holder is created.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.text.TextUtils;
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
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * <p>classes holder</p>
 */
public class ClassesHolder extends BaseViewHolder<AlbumBean> {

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

    @Bind(R.id.tv_money)
    TextView moneyTv;

    @Bind(R.id.ll_money_details)
    LinearLayout moneyDetailLayout;

    @Bind(R.id.rl_old_money)
    RelativeLayout oldMoneyLayout;

    @Bind(R.id.tv_old_money)
    TextView oldMoneyTv;

    @Bind(R.id.iv_first_coupon_icon)
    ImageView firstCouponImg;

    @Bind(R.id.album_type)
    ImageView albumType;

    @Bind(R.id.class_bottom_space)
    View bottomSpace;

    @Bind(R.id.tv_play_count)
    TextView tv_play_count;

    @Bind(R.id.im_play_count_bg)
    ImageView im_play_count_bg;



    /**
     * There are two bottom spacer heights: the larger one is used for the last row of the list and
     * the smaller one for every other row.
     */
    private int bottomSpaceHeight1 = DisplayUtils2.scaleDp(18);
    private int bottomSpaceHeight2 = DisplayUtils2.scaleDp(10);

    /**
     * The cover's target size is used both to request a resized image URL and as the display size,
     * so the requested image matches the view.
     */
    private int imageWidth = DisplayUtils2.scaleDp(75);
    private int imageHeight = DisplayUtils2.scaleDp(100);

    public ClassesHolder(ViewGroup parent) {
        super(parent, R.layout.item_view_classes);
    }

    @Override
    public void updateView(final AlbumBean data, int position) {
        String url = ImageUrlUtils.resizeImageUrl(data.getImage(), imageWidth, imageHeight);
        ImageLoader.displayImageSized(new ValueHolder(mContext), avatarImg, url, R.drawable.bg_default_pic_9, imageWidth, imageHeight);
        titleTv.setText(data.getTitle());
        // A null or empty strengths text removes the line with GONE instead of leaving a blank
        // gap. The else branch sets it visible again, because rows are reused.
        if (TextUtils.isEmpty(data.getStrengths())) {
            nickName.setVisibility(View.GONE);
        } else {
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(data.getStrengths());
        }
        // Only album type 13 gets the first icon. Any other value, including unexpected ones,
        // falls back to the second icon.
        if(data.getAlbumType() == 13){
            albumType.setImageResource(R.drawable.bbst_yinpin);
        }else{
            albumType.setImageResource(R.drawable.bbst_shipin);
        }

        // The play count and its background image are shown or hidden together. A blank formatted
        // count hides both.
        String playCount =  PraiseNumberFormatter.formatCount(data.getVv());
        if(!StringUtils2.isBlank(playCount)) {
            tv_play_count.setVisibility(View.VISIBLE);
            tv_play_count.setText(playCount);
            im_play_count_bg.setVisibility(View.VISIBLE);
        }else{
            tv_play_count.setVisibility(View.GONE);
            im_play_count_bg.setVisibility(View.GONE);
        }




        // The lesson-count label is the media total placed between two fixed strings.
        classTime.setText("\u5171" + data.getMediaTotal() + "\u8bb2");
        // Changes the spacer height on its existing layout params. The cast requires the spacer's
        // parent to supply RelativeLayout params. Both branches assign a height, so a reused row
        // never keeps the previous item's spacing.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomSpace.getLayoutParams();
        if (data.isListLast()) {
            params.height = bottomSpaceHeight1;
        } else {
            params.height = bottomSpaceHeight2;
        }
        // Only getAlreadyBuy() == 0 enters the price logic. Any other value shows alreadyBuy with
        // a fixed text and hides the price area.
        if (data.getAlreadyBuy() == 0) {
            alreadyBuy.setVisibility(View.GONE);
            moneyDetailLayout.setVisibility(View.VISIBLE);

            // A standard price of zero or below reuses the alreadyBuy view for a fixed label
            // instead of a price. This overrides the visibilities set just above.
            if (data.getStandardPrice() <= 0) {
                alreadyBuy.setVisibility(View.VISIBLE);
                alreadyBuy.setText("\u514d\u8d39");
                moneyDetailLayout.setVisibility(View.GONE);
                hiddenNoCouponPrice();
            } else {
                // per-user flag: whether the first-order price has already been used
                boolean hasUsed = Core.getInstance().getParamsCacheManager().get("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
                // The first-order price is used only when it is positive and the cached per-user
                // flag is false. The flag defaults to true when nothing is stored. Example:
                // parentFirstPrice 990 with no stored flag gives hasUsed true, so the row falls
                // through to the parentPrice branch.
                if (data.getParentFirstPrice() > 0 && !hasUsed) {
                    moneyTv.setText(PriceFormatter.fenToYuan(data.getParentFirstPrice()));
                    firstCouponImg.setVisibility(View.VISIBLE);
                    showNoCouponPrice(data.getStandardPrice(), data.getParentFirstPrice());
                } else {
                    firstCouponImg.setVisibility(View.GONE);
                    // Next, a positive parentPrice is shown as the price. If neither discount
                    // price is positive, the standard price is shown alone and the old-price row
                    // is hidden.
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
            alreadyBuy.setText("\u5df2\u8d2d");
            moneyDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the standard price as an old price only when it is strictly higher than the price
     * actually displayed. Example: standard 1990 with displayed 990 shows the row with the
     * formatted 1990 plus a fixed suffix. Standard 990 with displayed 990 hides it.
     */
    public void showNoCouponPrice(float noCouponPric, float lastPrice) {
        if (noCouponPric <= lastPrice) {
            hiddenNoCouponPrice();
        } else {
            oldMoneyLayout.setVisibility(View.VISIBLE);
            oldMoneyTv.setText(PriceFormatter.fenToYuan(noCouponPric) + "\u638c\u901a\u5e01");
        }
    }

    /**
     * Hides only the old-price row. Callers set the main price text and the coupon icon
     * themselves.
     */
    public void hiddenNoCouponPrice() {
        oldMoneyLayout.setVisibility(View.GONE);
    }
}
