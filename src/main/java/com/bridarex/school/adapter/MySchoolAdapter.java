/*
 * Builds the rows of a list of the user's schools on top of a base list adapter that holds the
 * data. getView reuses row views through a holder stored as the view's tag, whose fields
 * ButterKnife binds. It then fills the row from the school at that position: name, class, child
 * name, logo, an optional label from a shared label cache, a colored status text, and dividers
 * that differ for the last row. Taps on the label are passed to a listener set from outside,
 * together with the school and its position.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.login.model.LabelCache;
import com.bridarex.school.model.MySchool;
import com.bridarex.utils.dialog.BaseListViewAdapter;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

/**
 * 我的学校列表的适配器
 */
public class MySchoolAdapter extends BaseListViewAdapter<MySchool.School> {

    /**
     * The context is used both by the image loader and to look up color resources.
     */
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * This listener is optional. While it is null, taps on the label do nothing.
     */
    private OnSchoolLabelClickListener mOnSchoolLabelClickListener;

    public MySchoolAdapter(Context context){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnSchoolLabelClickListener(OnSchoolLabelClickListener listener){
        this.mOnSchoolLabelClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Storing the holder as the tag
        // lets later reuse skip the id lookups.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_my_school,null);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, because a recycled row still shows the previous
        // school's values.
        viewHolder.bindData(getDatas().get(position), position);
        return convertView;
    }

    /**
     * 向适配器添加数据，并刷新显示
     * @param data
     */
    public void addDataAndRefresh(List<MySchool.School> data){
        // Data is appended, not replaced, so adding the same page twice shows its schools twice.
        getDatas().addAll(data);
        notifyDataSetChanged();
    }

    class MyViewHolder{

        @Bind(R.id.iv_school_thumb)
        ImageView ivSchoolThumb;
        @Bind(R.id.tv_school_name)
        TextView tvSchoolName;
        @Bind(R.id.tv_class_info)
        TextView tvClassInfo;
        @Bind(R.id.tv_student_name)
        TextView tvStudentName;
        @Bind(R.id.tv_state)
        TextView tvState;
        //后面标签的文案
        @Bind(R.id.tv_my_round_school_status)
        RoundTextView tvSchoolStatus;
        @Bind(R.id.tv_wait_confirm)
        RoundTextView tvWaitConfirm;
        @Bind(R.id.divider_margin)
        View dividerMargin;
        @Bind(R.id.divider)
        View divider;

        @Bind(R.id.red_point)
        View redPoint;

        public MyViewHolder(View itemView){
            ButterKnife.bind(this,itemView);
        }

        public void bindData(final MySchool.School school, final int position){
            tvSchoolName.setText(school.getSchoolname());
            tvClassInfo.setText(school.getClasstext());
            // The class text is marked as selected, which a TextView needs for marquee scrolling
            // when its layout turns that on.
            tvClassInfo.setSelected(true);
            tvStudentName.setText(school.getBabyname());
            //设置标签
            if(LabelCache.getInstance().hasSchoolList(school.getSchoolid())) {
                setSchoolLabel(tvSchoolStatus);
            }else{
                tvSchoolStatus.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(new ValueHolder(mContext), this.ivSchoolThumb, school.getLogo());
            // The last row shows the full-width divider and hides the inset one. Every other row
            // does the reverse.
            if(position == getCount()-1){
                this.dividerMargin.setVisibility(View.GONE);
                this.divider.setVisibility(View.VISIBLE);
            }else{
                this.dividerMargin.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.GONE);
            }
            //1：已入学 2：已毕业 3：入学审核中 4：审核不通过 5：待确认加入
            switch (school.getStatus()){
                case 1:
                    tvState.setTextColor(-10066330);
                    tvState.setText("已入学");
                    break;
                case 2:
                    tvState.setTextColor(-10066330);
                    tvState.setText("已毕业");
                    break;
                case 3:
                    tvState.setTextColor(-27364);
                    tvState.setText("入学审核中");
                    break;
                case 4:
                    tvState.setTextColor(-54227);
                    tvState.setText("审核不通过");
                    break;
                case 5:
                    tvState.setTextColor(ContextCompat.getColor(mContext,R.color.font_FF5E68));
                    tvState.setText("待确认加入");
                    break;
            }
            // Status 5 swaps the status text for the wait-confirm badge and red dot. Each branch
            // sets all three visibilities, so a recycled row never keeps the other state.
            if (5==school.getStatus()){
                tvState.setVisibility(View.GONE);
                tvWaitConfirm.setVisibility(View.VISIBLE);
                redPoint.setVisibility(View.VISIBLE);
            }else {
                tvState.setVisibility(View.VISIBLE);
                tvWaitConfirm.setVisibility(View.GONE);
                redPoint.setVisibility(View.GONE);
            }

            //点击事件
            tvSchoolStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnSchoolLabelClickListener != null){
                        mOnSchoolLabelClickListener.onSchoolClick(school,position);
                    }
                }
            });
        }
    }

    public interface OnSchoolLabelClickListener{
        void onSchoolClick(MySchool.School school, int position);
    }


    /**
     * Fills the label from the cache's single school label, which is shared by every school that
     * has one. Color.parseColor throws IllegalArgumentException on a malformed color string, so
     * the catch hides the label instead of failing the row. Visibility is set on every path, so a
     * recycled label never keeps a stale state.
     */
    private void setSchoolLabel(@NonNull RoundTextView label){
        LabelListBean.SchoolLabel mLabel =LabelCache.getInstance().getSchoolLabel ();
        if (mLabel == null) {
            label.setVisibility(View.GONE);
        }else{
            try {
                label.setText(mLabel.getName());
                label.setTextColor(Color.parseColor(mLabel.getFontColor()));
                label.getDelegate().setBackgroundColor(Color.parseColor(mLabel.getBackgroundColor()));
                label.setBackgroundColor(Color.parseColor(mLabel.getBackgroundColor()));
                label.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                label.setVisibility(View.GONE);
            }
        }
    }
}
