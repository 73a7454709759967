/*
 * Fills one album card sized for a two-column grid. Each bind sets the card size from the screen,
 * then sets the cover image, title, strengths line, audio or video badge, price area and play
 * count from an AlbumBean. Every price branch sets the visibility of the tag, number and unit
 * views, so a recycled card shows none of its previous album's state.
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
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class VisuallListHolder extends BaseViewHolder<AlbumBean> {

    int padding_9 ;
    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * value is ready when the card size is computed.
     */
    int padding_12 = DisplayUtils2.scaleDp(12.0F);

    @Bind(R.id.album_layout)
    RelativeLayout albumLayout;
    @Bind(R.id.iv_avatar_pic)
    ImageView avatarImg;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_nickname)
    TextView nickName;
    @Bind(R.id.price_number_1)
    TextView priceNumber;
    @Bind(R.id.price_tag_1)
    ImageView priceTag;
    @Bind(R.id.price_pay_unit_1)
    TextView priceUnit;
    @Bind(R.id.album_type_1)
    ImageView albumType;
    @Bind(R.id.tv_play_count)
    TextView tv_play_count;

    int imageWidth;
    int imageHeight;


    public VisuallListHolder(ViewGroup parent) {
        super(parent, R.layout.item_visual_list);
        // The card takes half the screen's short side after 12 dp margins on both sides, with a
        // 336:190 ratio. For example, a 1080 px short side with padding_12 at 36 px gives (1080 -
        // 72) / 2 = 504 px wide and 504 * 190 / 336 = 285 px high.
        imageWidth =(DisplayUtils2.shortSide-padding_12*2)/ 2;
        imageHeight = imageWidth*190/336;
    }

    @Override
    public void updateView(AlbumBean data, int position) {
        // The cast requires the card's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) albumLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        ImageLoader.loadImage(new ValueHolder(mContext), avatarImg, data.getImage(), R.drawable.bg_default_pic_9);
        titleTv.setText(data.getTitle());
        nickName.setText(data.getStrengths());
        // Album type 13 gets the audio badge; every other value gets the video badge.
        if(data.getAlbumType() == 13){
            albumType.setImageResource(R.drawable.bbst_yinpin);
        }else{
            albumType.setImageResource(R.drawable.bbst_shipin);
        }

            // An already-bought value of 0 means not bought. In that case a standard price of zero
            // or less shows only the free tag; otherwise the coin unit is shown with a discounted
            // or regular price. Any other value hides the price and the tag and shows the bought
            // label in the unit view.
            if(data.getAlreadyBuy()== 0){
                if(data.getStandardPrice() <= 0){
                    priceTag.setImageResource(R.drawable.bbst_mianfei);
                    priceTag.setVisibility(View.VISIBLE);
                    priceNumber.setVisibility(View.GONE);
                    priceUnit.setVisibility(View.GONE);

                }else{
                    priceUnit.setVisibility(View.VISIBLE);
                    priceUnit.setText("币");
                    // Reads a cached flag keyed by the user id, which defaults to true when
                    // nothing is stored. The first-order price shows only when this flag is false
                    // and the album's first price is positive.
                    Boolean flag = Core.getInstance().getParamsCacheManager().getParam("has_use_album_fistr_order" + UserManager.getInstance().getUserInfo().getUserid(), Boolean.class, true);
                    if (data.getParentFirstPrice() > 0 && !flag) {
                        priceTag.setImageResource(R.drawable.bbst_tehui);
                        priceTag.setVisibility(View.VISIBLE);
                        priceNumber.setText(PriceFormatter.fenToYuan(data.getParentFirstPrice()));
                        priceNumber.setVisibility(View.VISIBLE);
                    } else {
                        priceNumber.setVisibility(View.VISIBLE);
                        priceTag.setVisibility(View.GONE);
                        // Falls back from the parent price to the standard price. For example, a
                        // parent price of 0 and a standard price of 990 shows fenToYuan(990).
                        if (data.getParentPrice() > 0) {
                            priceNumber.setText(PriceFormatter.fenToYuan(data.getParentPrice()));
                        } else {
                            priceNumber.setText(PriceFormatter.fenToYuan(data.getStandardPrice()));
                        }
                    }
                }
            }else{
                priceNumber.setVisibility(View.GONE);
                priceUnit.setVisibility(View.VISIBLE);
                priceUnit.setText("已购");
                priceTag.setVisibility(View.GONE);
            }


        String playCountDesc = PraiseNumberFormatter.formatCount(data.getVv());
        if(!StringUtils2.isBlank(playCountDesc)){
            tv_play_count.setVisibility(View.VISIBLE);
            tv_play_count.setText(playCountDesc);

        }else{
            // INVISIBLE, unlike GONE, keeps the counter's space in the card when the formatted
            // count is blank.
            tv_play_count.setVisibility(View.INVISIBLE);
        }

    }
}
