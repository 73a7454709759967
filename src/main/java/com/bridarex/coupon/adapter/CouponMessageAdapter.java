/*
 * Renders coupon message rows from the list kept by BaseListViewAdapter. Each row gets a date
 * header the first time its day appears in sequence, and taps on "use" and "detail" are passed to
 * a registered listener. getView inflates or recycles a row and keeps a ButterKnife-bound
 * ViewHolder in its tag. setView then fills that holder from getDatas() at the row's position.
 */
package com.bridarex.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.utils.dialog.BaseListViewAdapter;
import com.quatevex.common.utils.DateUtils;

/**
 * 优惠券消息适配器
 */
public class CouponMessageAdapter extends BaseListViewAdapter<CouponList.Coupon> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CouponMessageAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Callbacks for a row's two buttons. Both receive the position and coupon captured when the
     * row was last bound.
     */
    public interface CouponItemClickListener {
        void onItemApplyClick(int position, CouponList.Coupon couponBean);

        void onItemDetailClick(int position, CouponList.Coupon couponBean);
    }

    /**
     * Optional: the tap handlers check it for null, so taps before it is set do nothing.
     */
    private CouponItemClickListener mListener;

    public void setCouponItemClickListener(CouponItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ButterKnife binding runs once per inflated row. A recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.activity_coupon_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setView(position, holder);
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_coupon_message_time_tip)
        TextView tvCouponMessageTimeTip;
        @Bind(R.id.tv_coupon_message_title)
        TextView tvCouponMessageTitle;
        @Bind(R.id.tv_coupon_message_time)
        TextView tvCouponMessageTime;
        @Bind(R.id.tv_coupon_message_text)
        TextView tvCouponMessageText;
        @Bind(R.id.tv_coupon_message_cno)
        TextView tvCouponMessageCno;
        @Bind(R.id.tv_coupon_message_summary)
        TextView tvCouponMessageSummary;
        @Bind(R.id.tv_coupon_message_operation)
        TextView tvCouponMessageOperation;
        @Bind(R.id.tv_coupon_message_detail)
        TextView tvCouponMessageDetail;
        @Bind(R.id.tv_coupon_message_use)
        TextView tvCouponMessageUse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setView(final int position, ViewHolder holder) {
        // position must be a valid index into getDatas(), since the item is read directly.
        final CouponList.Coupon coupon = getDatas().get(position);

        //第一条数据始终显示时间,后面的数据根据和上一条数据相比较，与上一条数据的日期不一样则显示时间
        boolean isShow = position == 0;
        // Only the previous item is compared, so each day gets one header only when that day's
        // items are adjacent. For example, rows 0 and 1 on the same day give row 1 no header, and
        // row 2 on a later day shows one again.
        if (!isShow) {
            if (!(DateUtils.isSameDay(coupon.getTime(), getDatas().get(position - 1).getTime()))) {
                isShow = true;
            }
        }
        if (isShow) {
            holder.tvCouponMessageTimeTip.setVisibility(View.VISIBLE);
            // The header and the per-row time format the same timestamp with different DateUtils
            // format codes.
            holder.tvCouponMessageTimeTip.setText(DateUtils.formatDate(coupon.getTime(), 25, 11));
        } else {
            holder.tvCouponMessageTimeTip.setVisibility(View.GONE);
        }
        holder.tvCouponMessageTitle.setText(coupon.getMsgtype());
        holder.tvCouponMessageText.setText(coupon.getMsgcontent());
        holder.tvCouponMessageTime.setText(DateUtils.formatDate(coupon.getTime(), 24, 11));
        holder.tvCouponMessageCno.setText("券号：" + coupon.getCouponno());
        //如state为6操作和面值切换显示位置
        if ("6".equals(coupon.getState())) {
            // For state "6", the operation text goes into the summary view and the coupon summary
            // into the operation view. Each view is hidden when its text is empty.
            if (!TextUtils.isEmpty(coupon.getOperation())) {
                holder.tvCouponMessageSummary.setVisibility(View.VISIBLE);
                holder.tvCouponMessageSummary.setText(coupon.getOperation());
            } else {
                holder.tvCouponMessageSummary.setVisibility(View.GONE);
            }
        if (!TextUtils.isEmpty(coupon.getCouponsummary())) {
                holder.tvCouponMessageOperation.setVisibility(View.VISIBLE);
                holder.tvCouponMessageOperation.setText(coupon.getCouponsummary());
            } else {
                holder.tvCouponMessageOperation.setVisibility(View.GONE);
            }
        } else {
            // For every other state the texts go to their own views. Both views get an explicit
            // visibility on each path because a recycled row keeps the earlier one.
            if (!TextUtils.isEmpty(coupon.getOperation())) {
                holder.tvCouponMessageOperation.setVisibility(View.VISIBLE);
                holder.tvCouponMessageOperation.setText(coupon.getOperation());
            } else {
                holder.tvCouponMessageOperation.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(coupon.getCouponsummary())) {
                holder.tvCouponMessageSummary.setVisibility(View.VISIBLE);
                holder.tvCouponMessageSummary.setText(coupon.getCouponsummary());
            } else {
                holder.tvCouponMessageSummary.setVisibility(View.GONE);
            }
        }

        //对于可使用的优惠券才显示"马上使用"
        boolean show = "1".equals(coupon.getState()) || "6".equals(coupon.getState());
        // The "use" button shows only for states "1" and "6".
        holder.tvCouponMessageUse.setVisibility(show ? View.VISIBLE : View.GONE);

        // The handlers are replaced on every bind, so a recycled row reports its current position
        // and coupon.
        holder.tvCouponMessageUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemApplyClick(position, coupon);
                }
            }
        });
        // Unlike the "use" button, the detail button is wired for every state.
        holder.tvCouponMessageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemDetailClick(position, coupon);
                }
            }
        });
    }
}
