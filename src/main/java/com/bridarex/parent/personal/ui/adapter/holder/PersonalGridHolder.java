/*
 * Grid cell for one module entry. It shows a local icon, a name, a count description, a red-dot
 * new-message indicator and a "new" badge, with the divider hidden on the last cell. All views
 * come from @Bind through PersonalGridHolder$$ViewBinder.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.community.ui.views.MultiStyleTextView;
import com.bridarex.parent.bean.ModelInfo;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class PersonalGridHolder extends BaseViewHolder<ModelInfo> {
    @Bind(R.id.iv_model)
    ImageView ivModel;
    @Bind(R.id.tv_model_name)
    TextView tvModelName;
    @Bind(R.id.tv_model_num)
    MultiStyleTextView tvModelNum;
    @Bind(R.id.iv_hot)
    ImageView hotIcon;
    @Bind(R.id.view_div)
    View divView;
    @Bind(R.id.tv_redTip)
    MsgView tvRedTip;
    @Bind(R.id.iv_store)
    ImageView ivStoreTip;

    /**
     * 构造函数
     *
     * @param parent      父布局
     */
    public PersonalGridHolder(ViewGroup parent) {
        super(parent, R.layout.item_personal_grid);
    }

    @Override
    public void updateView(ModelInfo bean, int position) {

        if(bean != null) {
            // The last cell is found from the adapter's data size; for example, with 8 entries the
            // divider is hidden at position 7.
            if (position == getAdapter().getData().size() - 1) {
                divView.setVisibility(View.GONE);
            } else {
                divView.setVisibility(View.VISIBLE);
            }
            // Both indicators are set to visible or gone on every bind, so a recycled cell always
            // reflects the current bean.
            tvRedTip.setVisibility(bean.isNewMsg()? View.VISIBLE : View.GONE);
            tvModelName.setText(bean.getMname());

            // The icon is a local drawable resource id, not a URL, so no image loader is involved.
            ivModel.setImageResource(bean.getImgResId());

            tvModelNum.setText(bean.getNumDesc());

            ivStoreTip.setVisibility(bean.isShowNew() ? View.VISIBLE : View.GONE);

        }
    }
}
