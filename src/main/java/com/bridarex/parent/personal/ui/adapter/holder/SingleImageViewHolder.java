/*
 * Binds a row whose value is one picture. The arrow follows isModified and the required marker
 * follows isRequired. A non-blank show value hides the hint and shows either the plain image (type
 * "image") or the rounded header (type "headImage"); a blank value hides both images and shows the
 * hint. Both image views are registered for clicks, and any exception raised while binding is
 * caught and printed.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.widget.makeramen.RoundedImageView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.Const;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SingleImageViewHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvRequired;
    private TextView tvName;
    private ImageView ivArrowRight;
    private RelativeLayout rlImage;
    private RoundedImageView rivHeader;
    private ImageView ivSingleImage;
    private TextView tvHint;

    public SingleImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_single_image);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvRequired = (TextView) view.findViewById(R.id.tv_required);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        ivArrowRight = (ImageView) view.findViewById(R.id.iv_arrow_right);
        rlImage = (RelativeLayout) view.findViewById(R.id.rl_image);
        rivHeader = (RoundedImageView) view.findViewById(R.id.riv_header);
        ivSingleImage = (ImageView) view.findViewById(R.id.iv_single_image);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        addOnClickListener(R.id.riv_header);
        addOnClickListener(R.id.iv_single_image);
    }

    @Override
    public void updateView(TeacherInfoBean data, int position) {
        super.updateView(data, position);
        try {
            // Returns before touching any view, so a recycled row keeps whatever its previous item
            // set.
            if (data == null) {
                return;
            }

            if (data.isModified()){//可修改
                ivArrowRight.setVisibility(View.VISIBLE);
            }else {//不可修改
                ivArrowRight.setVisibility(View.GONE);
            }

            if (data.isRequired()){
                tvRequired.setVisibility(View.VISIBLE);
            }else {
                tvRequired.setVisibility(View.GONE);
            }

            tvName.setText(data.getName());

            if (!StringUtils2.isBlank(data.getShowValue())) {
                tvHint.setVisibility(View.GONE);
                // For a type other than these two, the hint is hidden but neither image's
                // visibility is changed.
                if (("image").equals(data.getType())){
                    ivSingleImage.setVisibility(View.VISIBLE);
                    rivHeader.setVisibility(View.GONE);
                    ImageLoader.load(new ValueHolder<>(mContext), ivSingleImage, data.getShowValue(), R.drawable.bg_load_default);
                }else if (("headImage").equals(data.getType())){
                    ivSingleImage.setVisibility(View.GONE);
                    rivHeader.setVisibility(View.VISIBLE);
                    // The default baby avatar resource id is passed to loadHeader along with the
                    // URL.
                    int resId = UserManager.getDefaultBabyAvatarResId();
                    if (StringUtils2.isBlank(data.getShowValue())) {
                        rivHeader.setImageResource(resId);
                    } else {
                        // Appends a query that uses Const.ci for both the w and h parts; for a
                        // value a.jpg the URL becomes a.jpg?imageView2/2/w/<ci>/h/<ci>.
                        String url =  data.getShowValue() + "?imageView2/2/w/" + Const.ci + "/h/" + Const.ci;
                        ImageLoader.loadHeader(new ValueHolder<>(mContext), rivHeader, url, resId);
                    }
                }
            }
            else {
                // Both image views are hidden here so a recycled row cannot show an earlier item's
                // picture next to the hint.
                ivSingleImage.setVisibility(View.GONE);
                rivHeader.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
