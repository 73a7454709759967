/*
 * Shows one Performance row either as three tappable score options or as a single read-only score,
 * depending on the edit flag the adapter passes in. Icon URLs and labels come from the shared
 * CBDetailIconInfo; choosing an option writes the level onto the row object and then reports it to
 * the adapter's listener. setHasEdit and setCbDetailIconInfo must run before updateView, since
 * updateView reads both.
 */
package com.bridarex.contactbooknew.detail.adapter.home;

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

public class CBDetailHomeHolder extends BaseViewHolder<CBDetailBean.Performance> {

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
     * May be null; taps are then ignored and the row's level is not changed.
     */
    private CBDetailHomeAdapter.SelectClickListener mListener;
    private boolean isEdit;

    private  CBDetailIconInfo cbDetailIconInfo;


    public CBDetailHomeHolder(ViewGroup parent, final CBDetailHomeAdapter.SelectClickListener listener) {
        super(parent, R.layout.item_cb_detail_home);
        this.mListener = listener;
    }

    public void setHasEdit(boolean hasEdit){
        isEdit = hasEdit;
    }


    @Override
    public void updateView(final CBDetailBean.Performance object, final int position) {
        // Guards against binding before the holder has an adapter or with a null row.
        if(getAdapter() == null || object == null){
            return;
        }

        // Hides the divider on the last row only; with 5 rows, position 4 gives 4 + 1 == 5 and the
        // line is gone, while positions 0 to 3 show it.
        if( position + 1 == getAdapter().getDataCount()){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        if(isEdit){
            rlStart.setVisibility(View.VISIBLE);
            rlEnd.setVisibility(View.GONE);

            // Each option asks for its icon by level 1, 2 or 3 together with the row's isSelected
            // result for that level, so the chosen option can show a different image.
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivFirst, cbDetailIconInfo.getScoreUrl(1,object.isSelected(1)));
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivSecond, cbDetailIconInfo.getScoreUrl(2,object.isSelected(2)));
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivThird, cbDetailIconInfo.getScoreUrl(3,object.isSelected(3)));

            tvFirst.setText(cbDetailIconInfo.getScoreTxt(1));
            // Selected options get yellow text and the rest grey, matching the icon choice above.
            tvFirst.setTextColor(Color.parseColor(object.isSelected(1) ? "#F8C700" : "#D4DCE8"));
            tvSecond.setText(cbDetailIconInfo.getScoreTxt(2));
            tvSecond.setTextColor(Color.parseColor(object.isSelected(2) ? "#F8C700" : "#D4DCE8"));
            tvThird.setText(cbDetailIconInfo.getScoreTxt(3));
            tvThird.setTextColor(Color.parseColor(object.isSelected(3) ? "#F8C700" : "#D4DCE8"));


            // One handler serves all three options: the clicked view's id picks level 1, 2 or 3,
            // the level is written onto the row object, and only then is the listener called with
            // that object and position.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        switch (v.getId()) {
                            case R.id.rl_first:
                                object.setLevel(1);
                                break;
                            case R.id.rl_second:
                                object.setLevel(2);
                                break;
                            case R.id.rl_third:
                                object.setLevel(3);
                                break;
                        }
                        mListener.onItemClick(object,position);
                    }
                }
            };

            // Listeners are reassigned on every bind because holders are reused for other rows and
            // the handler captures this row and position.
            rlFirst.setOnClickListener(onClickListener);
            rlSecond.setOnClickListener(onClickListener);
            rlThird.setOnClickListener(onClickListener);
        }else{
            rlStart.setVisibility(View.GONE);
            rlEnd.setVisibility(View.VISIBLE);
            // Read-only mode shows only the stored level with its selected icon; the option
            // listeners are cleared so a holder last bound in edit mode stops taking taps.
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivEnd, cbDetailIconInfo.getScoreUrl(object.getLevel(),true));
            tvEnd.setText(cbDetailIconInfo.getScoreTxt(object.getLevel()));
            rlFirst.setOnClickListener(null);
            rlSecond.setOnClickListener(null);
            rlThird.setOnClickListener(null);
        }

        tvIntro.setText(object.getName());
    }

    public void setCbDetailIconInfo(CBDetailIconInfo cbDetailIconInfo) {
        this.cbDetailIconInfo = cbDetailIconInfo;
    }


}
