/*
 * Shows one performance row, either as an editable set of three score choices or as the single
 * score the item already has. The adapter sets the edit flag and icon info on the holder after
 * creating it, and updateView then reads both each time a row is bound. The adapter's item count
 * decides whether the divider under the row is shown.
 */
package com.bridarex.contactbooknew.detail.adapter.school;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class CBDetailSchoolHolder extends BaseViewHolder<CBDetailBean.Performance> {
    @Bind(R.id.tv_intro)
    public TextView tvIntro;
    @Bind(R.id.rl_right)
    public RelativeLayout rlRight;
    @Bind(R.id.rl_start)
    public RelativeLayout rlStart;
    @Bind(R.id.rl_first)
    public RelativeLayout rlFirst;
    @Bind(R.id.iv_first)
    public ImageView ivFirst;
    @Bind(R.id.tv_first)
    public TextView tvFirst;
    @Bind(R.id.rl_second)
    public RelativeLayout rlSecond;
    @Bind(R.id.iv_second)
    public ImageView ivSecond;
    @Bind(R.id.tv_second)
    public TextView tvSecond;
    @Bind(R.id.rl_third)
    public RelativeLayout rlThird;
    @Bind(R.id.iv_third)
    public ImageView ivThird;
    @Bind(R.id.tv_third)
    public TextView tvThird;
    @Bind(R.id.rl_end)
    public RelativeLayout rlEnd;
    @Bind(R.id.iv_end)
    public ImageView ivEnd;
    @Bind(R.id.tv_end)
    public TextView tvEnd;
    @Bind(R.id.line)
    public View line;
    /**
     * Stored when the holder is created, but no click handler is attached to it in this class.
     */
    private CBDetailSchoolAdapter.SelectClickListener mListener;
    private boolean isEdit;
    /**
     * Must be set before updateView runs, since both branches call it without a null check.
     */
    private CBDetailIconInfo cbDetailIconInfo;

    /**
     * Inflates item_cb_detail_home into the parent. Every view field bound above must exist in
     * that layout.
     */
    public CBDetailSchoolHolder(ViewGroup parent, CBDetailSchoolAdapter.SelectClickListener itemClickListener) {
        super(parent, R.layout.item_cb_detail_home);
        this.mListener = itemClickListener;
    }

    public void setHasEdit(boolean hasEdit) {
        this.isEdit = hasEdit;
    }

    public void setCbDetailIconInfo(CBDetailIconInfo cbDetailIconInfo) {
        this.cbDetailIconInfo = cbDetailIconInfo;
    }

    /**
     * The edit flag decides which block of views is visible and what fills it. The item's name is
     * always put into tvIntro.
     */
    @Override
    public void updateView(final CBDetailBean.Performance bean, int position) {
        // Rows are not filled in until the holder belongs to an adapter, because the divider check
        // below depends on the adapter's item count.
        if ( getAdapter() == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Hides the divider on the last row. For example, with 3 items, position 2 gives 2+1 == 3
        // and hides it, while positions 0 and 1 show it.
        if (position + 1 == getAdapter().getDataCount()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // In edit mode, the three choices show levels 1, 2 and 3 with their non-highlighted icons
        // (second argument false) and a uniform text color. The item's own level is not used in
        // this branch.
        if (isEdit) {
            rlStart.setVisibility(View.VISIBLE);
            rlEnd.setVisibility(View.GONE);
            ImageLoader.load(new ValueHolder(itemView.getContext()), ivFirst, cbDetailIconInfo.getScoreUrl(1, false));
            ImageLoader.load(new ValueHolder(itemView.getContext()), ivSecond, cbDetailIconInfo.getScoreUrl(2, false));
            ImageLoader.load(new ValueHolder(itemView.getContext()), ivThird, cbDetailIconInfo.getScoreUrl(3, false));
            tvFirst.setText(cbDetailIconInfo.getScoreTxt(1));
            tvFirst.setTextColor(Color.parseColor("#D4DCE8"));
            tvSecond.setText(cbDetailIconInfo.getScoreTxt(2));
            tvSecond.setTextColor(Color.parseColor("#D4DCE8"));
            tvThird.setText(cbDetailIconInfo.getScoreTxt(3));
            tvThird.setTextColor(Color.parseColor("#D4DCE8"));
        } else {
            rlStart.setVisibility(View.GONE);
            rlEnd.setVisibility(View.VISIBLE);
            ImageLoader.load(new ValueHolder(itemView.getContext()), ivEnd, cbDetailIconInfo.getScoreUrl(bean.getLevel(), true));
            tvEnd.setText(cbDetailIconInfo.getScoreTxt(bean.getLevel()));
        }
        tvIntro.setText(bean.getName());

    }


}
