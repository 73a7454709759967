/*
 * Shows one payment method in a list: its round icon, its name, a balance line for one payment id,
 * and a selected or unselected mark. updateView sets every view from the PayWaysBean on each call,
 * so a recycled holder carries nothing over. loadCircle converts the icon size from dp to pixels,
 * using the context saved in the constructor, to resize the icon URL.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.BuyCoursesBean;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class BuyWaysHolder extends BaseViewHolder<BuyCoursesBean.PayWaysBean> {

    @Bind(R.id.iv_type_icon)
    ImageView typeIcon;
    @Bind(R.id.tv_type_name)
    TextView typeName;
    @Bind(R.id.tv_balance)
    TextView balanceTv;
    @Bind(R.id.iv_select)
    ImageView selectIcon;

    private Context context;

    public BuyWaysHolder(ViewGroup parent) {
        super(parent, R.layout.item_buy_ways);
        context = parent.getContext();
    }

    @Override
    public void updateView(BuyCoursesBean.PayWaysBean bean, int position) {
        loadCircle(typeIcon, bean.getTypeIcon(), 20, 20);
        typeName.setText(bean.getPayName());
        // Only payId "100" shows the balance, built from fixed text around
        // PriceFormatter.fenToYuan(balance). Calling equals on the constant means a null payId
        // simply takes the hide branch.
        if ("100".equals(bean.getPayId())) {
            balanceTv.setVisibility(View.VISIBLE);
            balanceTv.setText("\u5269\u4f59" + PriceFormatter.fenToYuan(bean.getBalance()) + "\u638c\u901a\u5e01");
        } else {
            balanceTv.setVisibility(View.GONE);
        }

        if (bean.isSelect()) {
            selectIcon.setImageResource(R.drawable.select_person_ticket_press);
        } else {
            selectIcon.setImageResource(R.drawable.unselected_new);
        }

    }

    /**
     * width and height are in dp and are converted with DeviceUtil.dp2px before the URL is
     * resized. updateView passes 20 by 20, and bg_default_pic_25 is the placeholder.
     */
    protected void loadCircle(ImageView imageView, String avatarUrl, int width, int height) {
        ImageLoader.loadCircleImage(new ValueHolder<>(context), imageView, ImageUrlUtils.resizeImageUrl(
                avatarUrl, DeviceUtil.dp2px(context, width), DeviceUtil.dp2px(context, height)), R.drawable.bg_default_pic_25);
    }
}
