/*
 * Fills one list row for a registration whose medicine is still to be taken. The constructor
 * inflates the waiting-row layout, the @Bind fields are attached to its views, and updateView()
 * writes the item's photo, title, required dose time and description into them.
 */
package com.bridarex.health.takemedicine.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * @功能描述: 待服药的holder
 */
public class MedicineWaitHolder extends BaseViewHolder<TakeMedicineRegisterListBean.RegisterListBean> {

    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_detail)
    TextView tv_detail;

    public MedicineWaitHolder(ViewGroup parent) {
        super(parent, R.layout.item_takemedicine_list_wait);
    }


    @Override
    public void updateView(TakeMedicineRegisterListBean.RegisterListBean item, int position) {
        // With a null item the method returns without touching the row.
        if (item != null) {
            try {
                // "male" in any case selects the boy placeholder; anything else, including a null
                // sex, selects the girl placeholder.
                int mDefaultIcon = "male".equalsIgnoreCase(item.getSex()) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
                ImageLoader.loadImage(new ValueHolder<>(mContext), iv_head, item.getStudentPhotoUrl(), mDefaultIcon);
                tv_name.setText(item.getTitle());
                tv_time.setText(item.getRequiredDoseTime());
                tv_detail.setText(item.getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
