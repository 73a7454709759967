/*
 * A row for one DictItemBean in a BaseViewHolder-based list. A selected item shows a checked icon
 * and blue text. An unselected item shows grey text, with either an empty icon slot in
 * single-select mode or an unchecked box otherwise. The label comes from getDescribe, and views
 * are looked up once in initView.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.DictItemBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SearchSelectHolder extends BaseViewHolder<DictItemBean> {

    private ImageView ivSelect;
    private RelativeLayout rlSearchSelect;
    private TextView tvName;

    /**
     * 构造函数
     *
     * @param parent      父布局
     */
    public SearchSelectHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_select);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        rlSearchSelect = (RelativeLayout) itemView.findViewById(R.id.rl_search_select);
        ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }


    @Override
    public void updateView(DictItemBean bean, int position) {
        super.updateView(bean, position);

        // The bean is used without a null check, so callers must bind a non-null item.
        if (bean.isSelected()) {
            ivSelect.setImageResource(R.drawable.icon_checked);
            tvName.setTextColor(mContext.getResources().getColor(R.color.bg_00baff));
        } else {
            // In single-select mode an unselected row shows no icon, so only the chosen item
            // carries a mark. In multi-select mode the empty box stays visible.
            if (bean.isSingleSelect()){
                ivSelect.setImageDrawable(null);
            }else{
                ivSelect.setImageResource(R.drawable.icon_unchecked);
            }
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        tvName.setText(bean.getDescribe());
    }
}
