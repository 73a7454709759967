/*
 * Adapter for the family-member list. Each row shows an avatar, relation and name, an activation
 * and read label, and the coupon expiry date colored by how close it is. The first row and any
 * member with iseligible 0 are drawn greyed out. A tap on the first row does nothing, a tap on an
 * ineligible row toasts a message, and other taps go to the TargetAdapterListener.
 */
package com.bridarex.me.coupon.target;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.elraro.entity.CouponFamilyBean;
import com.elraro.util.DateUtil;
import com.elraro.util.ToastUtil;
import com.bridarex.widget.makeramen.RoundedImageView;

import java.util.List;

public class TargetAdapter extends BaseAdapter {
    private Context mContext;
    private List<CouponFamilyBean> mListData;
    private LayoutInflater mInflater;
    private TargetAdapterListener mListener;

    public TargetAdapter(Context context, List<CouponFamilyBean> listData){
        mContext = context;
        mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(TargetAdapterListener listener){
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public CouponFamilyBean getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a ViewHolder is created once per inflated view and kept in its tag.
        // Every field is set again below, because a recycled view still holds the previous
        // member's text, colors and alpha.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.coupon_family_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final CouponFamilyBean bean = getItem(position);
        setHeader(holder, bean);
        setName(holder, bean);
        setLabel(holder, bean);
        setPeriod(holder, bean);
        setColor(holder, bean, position);

        // A new listener is set on each bind so that it captures this row's position and bean
        // rather than those of the view's earlier row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is never selectable, whatever its eligibility.
                if(position == 0){
                    return;
                }
                if(bean.getIseligible() == 0){
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.coupon_target_iseligible));
                }else{
                    // mListener must be set before the user taps an eligible row, since
                    // setListener is the only place that assigns it.
                    mListener.onClick(bean);
                }
            }
        });
        return convertView;
    }

    //设置头像
    private void setHeader(ViewHolder holder, CouponFamilyBean bean){
        Glide.with(mContext)
                .load(bean.getPhotourl())
                .centerCrop().dontAnimate()
                .placeholder(R.drawable.default_baby_chat_img)
                .error(R.drawable.default_baby_chat_img)
                .into(holder.avatarView);
    }

    //姓名
    private void setName(ViewHolder holder, CouponFamilyBean bean){
        String format = mContext.getResources().getString(R.string.coupon_target_name);
        holder.nameView.setText(String.format(format, bean.getFamilyrelation(), bean.getParentname()));
    }

    //标签
    private void setLabel(ViewHolder holder, CouponFamilyBean bean){
        StringBuffer buffer = new StringBuffer();
        // The read state is shown only for activated members; for example, an activated, unread
        // member gets the activated text, a space, then the unread text.
        if(bean.isActivate()){
            buffer.append(mContext.getResources().getString(R.string.coupon_target_isactivate) + " ");
            if(bean.isRead()){
                buffer.append(mContext.getResources().getString(R.string.coupon_target_isread));
            }else{
                buffer.append(mContext.getResources().getString(R.string.coupon_target_noread));
            }
        }else{
            buffer.append(mContext.getResources().getString(R.string.coupon_target_noactivate));
        }
        holder.labelView.setText(buffer.toString());
    }

    //有效期
    private void setPeriod(ViewHolder holder, CouponFamilyBean bean){
        StringBuffer buffer = new StringBuffer();
        buffer.append(mContext.getResources().getString(R.string.coupon_target_period));

        String nowtime = bean.getNowtime();
        String expired = bean.getExpiredtime();
        // The day count decides the color: below 0 appends the expired text and turns red, 0 to 6
        // turns orange (#FF7F00), and 7 or more turns grey; for example, 3 gives orange.
        long day = DateUtil.daysBetween(expired, nowtime);

        buffer.append(expired);
        if(day < 0){
            buffer.append(mContext.getResources().getString(R.string.coupon_target_expire));
            holder.periodView.setTextColor(Color.RED);
        }else if(day < 7){
            holder.periodView.setTextColor(Color.parseColor("#FF7F00"));
        }else{
            holder.periodView.setTextColor(Color.parseColor("#999999"));
        }
        holder.periodView.setText(buffer.toString());
    }

    //设置颜色
    private void setColor(ViewHolder holder, CouponFamilyBean bean, int position){
        // Greyed rows set the period text grey after setPeriod has run, overriding its red or
        // orange. Eligible rows call setPeriod again, so the date-based color stays.
        if(bean.getIseligible() == 0 || position == 0){
            holder.nameView.setTextColor(Color.parseColor("#999999"));
            holder.labelView.setTextColor(Color.parseColor("#999999"));
            holder.periodView.setTextColor(Color.parseColor("#999999"));
            holder.avatarView.setAlpha(0.6f);
        }else{
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.labelView.setTextColor(Color.parseColor("#999999"));
            setPeriod(holder, bean);
            holder.avatarView.setAlpha(1f);
        }
    }

    class ViewHolder{
        View rootView;
        TextView nameView;
        RoundedImageView avatarView;
        TextView labelView;
        TextView periodView;

        public ViewHolder(View rootView){
            // The rootView field points at the view_root child, which is the click target, while
            // the inflated view itself carries the holder tag.
            this.rootView = rootView.findViewById(R.id.view_root);
            this.avatarView = (RoundedImageView)rootView.findViewById(R.id.iv_header);
            this.nameView = (TextView)rootView.findViewById(R.id.tv_name);
            this.labelView = (TextView)rootView.findViewById(R.id.tv_label);
            this.periodView = (TextView)rootView.findViewById(R.id.tv_period);
        }
    }

    public static interface TargetAdapterListener{
        public void onClick(CouponFamilyBean bean);
    }
}
