/*
 * Shows one TeacherInfoBean field whose value is a set of images. The row has a label, a required
 * marker and an edit arrow, plus either a horizontal strip of thumbnails or a hint text when the
 * value is blank. initView looks up the views once and attaches a single HomePageMienAdapter to
 * the strip. updateView refills that same inner adapter for every bean bound to the row, so the
 * adapter is reused as the row is recycled. A fade overlay appears only when there are more than
 * three images.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.ui.adapter.HomePageMienAdapter;
import com.bridarex.parent.personal.ui.adapter.SpaceItemDecoration;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;

import java.util.List;

public class MultiImageViewHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvName;
    private ImageView ivArrowRight;
    private View viewVague;
    private TextView tvHint;
    private TextView tvRequired;
    private HomePageMienAdapter imageAdapter ;
    private RecyclerView ivRecycler;

    /**
     * 构造函数
     *
     * @param parent      父布局
     */
    public MultiImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_multi_image);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivArrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
        ivRecycler = (RecyclerView) itemView.findViewById(R.id.iv_recycler);
        // The horizontal layout manager and the 2-unit spacing decoration are set up here, once
        // per holder; addItemDecoration adds a new decoration on every call, so doing it at bind
        // time would stack spacing.
        LinearLayoutManagerWrap layoutManager = new LinearLayoutManagerWrap(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ivRecycler.setLayoutManager(layoutManager);
        ivRecycler.addItemDecoration(new SpaceItemDecoration(2));
        viewVague = itemView.findViewById(R.id.view_vague);
        tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
        tvRequired = (TextView) itemView.findViewById(R.id.tv_required);
        imageAdapter = new HomePageMienAdapter();
        ivRecycler.setAdapter(imageAdapter);
        // Clicks on the thumbnail strip as a whole are routed through the base holder's click
        // registration rather than a listener set here.
        addOnClickListener(R.id.iv_recycler);
    }


    @Override
    public void updateView(final TeacherInfoBean bean, final int position) {
        super.updateView(bean, position);
        if (bean!=null){
            // The arrow shows only for fields the bean marks as modifiable.
            if (bean.isModified()){
                ivArrowRight.setVisibility(View.VISIBLE);
            }else{
                ivArrowRight.setVisibility(View.GONE);
            }
            // The required marker follows isRequired on every bind, so a recycled row does not
            // keep the previous bean's marker.
            tvRequired.setVisibility(bean.isRequired()?View.VISIBLE:View.GONE);
            // Whether the strip or the hint is shown depends on the single string getShowValue,
            // but the thumbnails themselves come from the list getShowValues.
            if (!StringUtils2.isBlank(bean.getShowValue())){
                ivRecycler.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
                List<String> imgUrls = bean.getShowValues();
                imageAdapter.setData(imgUrls);
                // Example: four URLs show the overlay; three URLs, or a null list, hide it.
                if (imgUrls!=null &&imgUrls.size()>3){
                    viewVague.setVisibility(View.VISIBLE);
                }else{
                    viewVague.setVisibility(View.GONE);
                }
            }else{
                ivRecycler.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                viewVague.setVisibility(View.GONE);
            }
            tvName.setText(bean.getName());
            // A new listener is set on the inner adapter at each bind and captures this bind's
            // bean, so thumbnail clicks refer to the row's current data.
            imageAdapter.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, Object data, View view, int type) {
                    if(!bean.isModified()){
                    }
                }
            });
        }
    }
}
