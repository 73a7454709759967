/*
 * Row view for one gift: it inflates item_invite_family_reward, finds the icon and label in
 * initView, and in updateView loads a resized icon and sets an ellipsized name.
 */
package com.bridarex.parent.invitefamily.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class InviteFamilyRewardViewHolder extends BaseViewHolder<InviteFamilyHasRewardBean.AlertInfoBean.GiftListBean> {
    private ImageView im_reward_icon;
    private TextView tv_reward_str;

    public InviteFamilyRewardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_invite_family_reward);
    }

    @Override
    protected void initView(View container) {
        super.initView(container);
        im_reward_icon=container.findViewById(R.id.im_reward_icon);
        tv_reward_str=container.findViewById(R.id.tv_reward_str);
    }

    @Override
    public void updateView(InviteFamilyHasRewardBean.AlertInfoBean.GiftListBean bean, int position) {
        // A null bean leaves the row's previous icon and text in place, which shows when the row
        // is recycled.
        if(bean!=null){
            // Width and height are both 40dp converted to pixels, so the icon URL requests a
            // square image, for example 120 by 120 at a density of 3.
            ImageLoader.load(new ValueHolder(mContext),im_reward_icon,ImageUrlUtils.resizeImageUrl(bean.getIcon(),DisplayUtils.dpToPx(mContext,40.0F),DisplayUtils.dpToPx(mContext,40.0F)));
            // The name goes through StringUtils2.ellipsize with a limit of 5.
            tv_reward_str.setText(StringUtils2.ellipsize(bean.getName(),5));
        }
    }
}
