/*
 * Binds one payment channel row: the channel name, its icon loaded through ImageLoader, and the
 * selected state of the check mark. initView looks up the child views, and updateView fills them
 * on each bind, so updateView relies on initView having run first.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.article.bean.RechargeWayBean;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.calvorix.view.FontTextView;

public class RechargeChannelHolder extends BaseViewHolder<RechargeWayBean> {

    private ImageView im_channel_icon;
    private FontTextView tv_channel_name;
    private ImageView im_channel_select;
    private View v_line;

    public RechargeChannelHolder(ViewGroup parent) {
        super(parent, R.layout.item_rechange_channel);
        // mContext is kept because updateView wraps it in a new ValueHolder for every icon load.
        this.mContext = parent.getContext();
    }


    @Override
    protected void initView(View view) {
        tv_channel_name = (FontTextView) view.findViewById(R.id.tv_channel_name);
        im_channel_icon = (ImageView) view.findViewById(R.id.im_channel_icon);
        im_channel_select = (ImageView) view.findViewById(R.id.im_channel_select);
        v_line = view.findViewById(R.id.v_line);
    }

    @Override
    public void updateView(RechargeWayBean bean, int position) {
        // A null bean changes nothing, so a recycled row keeps whatever it showed before.
        if (null != bean) {
            tv_channel_name.setText(bean.getPayName());
            ImageLoader.loadImage(new ValueHolder(mContext), im_channel_icon, bean.getTypeIcon());
            im_channel_select.setSelected(bean.isSelect());
            // The divider shows only when the item one above is also a channel, and instanceof is
            // false for null. Example: channels at positions 1 and 2 give position 2 a line, while
            // position 1 follows another kind of item and gets none.
            if (getItem(position - 1) instanceof RechargeWayBean) {
                v_line.setVisibility(View.VISIBLE);
            } else {
                v_line.setVisibility(View.GONE);
            }
        }
    }
}
