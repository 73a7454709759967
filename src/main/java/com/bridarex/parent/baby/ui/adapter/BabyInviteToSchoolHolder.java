/*
 * Binds one row of the invite-to-school baby list: the avatar, the name, a line with the record
 * and family counts, a level badge, a checkbox and a row background that follows the checked flag.
 * initView caches the row's child views once, and updateView fills them for each bound position.
 * Everything after the avatar depends on the bean and on the adapter's data size.
 */
package com.bridarex.parent.baby.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class BabyInviteToSchoolHolder extends BaseViewHolder<InviteBabyBean.PageInfoBean.BabyListBean> {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDes;
    private RoundTextView tvGrade;
    private CheckBox cbCheck;
    private View lineView;

    /**
     * The layout is handed to the base holder, which is expected to call initView before any
     * updateView so that the cached view fields are set.
     */
    public BabyInviteToSchoolHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.holder_baby_invite_to_school);
    }


    @Override
    protected void initView(View itemView) {
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDes = itemView.findViewById(R.id.tv_des);
        tvGrade = itemView.findViewById(R.id.tv_grade);
        cbCheck = itemView.findViewById(R.id.cb_check);
        lineView = itemView.findViewById(R.id.view_line);
    }

    @Override
    @SuppressLint("ResourceType")
    public void updateView(InviteBabyBean.PageInfoBean.BabyListBean babyBean, int position) {
        // The whole bind runs inside one try. A failing step is logged with its position, and the
        // steps after it are skipped for that bind.
        try {
            String headUrl = babyBean.getHeadUrl();
            ImageLoader.loadImage(new ValueHolder<>(mContext),ivHead,headUrl,R.drawable.find_def_morentu);

            String trueName = babyBean.getTrueName();
            tvName.setText(trueName);

            // The numbers are joined straight into fixed Chinese text, so a null count getter
            // shows as the text null rather than failing.
            tvDes.setText(babyBean.getGrowthNum() + "篇印记，" + babyBean.getParentNum() + "个家人");

            String levelName = babyBean.getLevelName();
            tvGrade.setText(levelName);
            // The badge's text and stroke are always white; only its fill changes further down,
            // from the level color.
            tvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvGrade.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.white));

            // Only the last row gets a zero left margin on its divider. For example, with 5 items,
            // position 4 gives 5 - 1 == 4, so the margin is 0; any other position gets 15 dp.
            boolean isNoData = getAdapter().getData().size() - 1 == position;
            DisplayUtils2.setMarginDp(lineView, isNoData ? 0.0F : 15.0F, 0.0F, 0.0F, 0.0F);

            boolean checked = babyBean.isChecked();
            cbCheck.setChecked(checked);

            // The checked flag also picks the background, so checking a row and rebinding it
            // changes both the box and the row color.
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, checked ? R.color.color_F2FBFF : R.color.white));

            // The level color is a comma-separated red, green and blue string. For example,
            // "255,128,0" splits into three parts and becomes the opaque color argb(255, 255, 128,
            // 0). An empty string, or fewer than three parts, leaves the badge fill as it was. A
            // non-numeric part throws NumberFormatException, which the catch below logs.
            String color = babyBean.getLevelColor();
            if (!TextUtils.isEmpty(color)) {
                String[] split = color.split(",");
                if (split != null && split.length >= 3) {
                    int c = Color.argb(255, Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    tvGrade.getDelegate().setBackgroundColor(c);
                }
            }

        } catch (Exception e) {
            Log.w("BabyInviteToSchoolHolder", "updateView failed at position " + position, e);
        }

    }
}
