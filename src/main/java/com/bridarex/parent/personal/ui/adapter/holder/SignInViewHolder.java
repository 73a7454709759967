/*
 * Binds one sign-card row from a TeacherInfoBean. The required marker is shown or removed
 * according to isRequired, and the name is set. The card text shows the bean's show value in
 * color_818D9D or, when that value is blank, the et_sign_card placeholder in the lighter
 * color_BBBBBD. Only the scan icon is registered for clicks through addOnClickListener.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SignInViewHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvName;
    private TextView tvSignCard;
    private ImageView ivScanSignCard;
    private TextView tvRequired;

    public SignInViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_sign_in);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvSignCard = (TextView) view.findViewById(R.id.et_sign_card);
        ivScanSignCard = (ImageView) view.findViewById(R.id.ivScanSignCard);
        tvRequired = (TextView) view.findViewById(R.id.tv_required);
        addOnClickListener(R.id.ivScanSignCard);
    }

    @Override
    public void updateView(TeacherInfoBean data, int position) {
        super.updateView(data, position);
        try {
            if (data.isRequired()){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.GONE);
            }
            tvName.setText(data.getName());
            // Each branch sets both text and color, so a recycled row never keeps the previous
            // item's color.
            if (!StringUtils2.isBlank(data.getShowValue())) {
                tvSignCard.setText(data.getShowValue());
                tvSignCard.setTextColor(mContext.getResources().getColor(R.color.color_818D9D));
            }
            else {
                tvSignCard.setText(mContext.getResources().getString(R.string.et_sign_card));
                tvSignCard.setTextColor(mContext.getResources().getColor(R.color.color_BBBBBD));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
