/*
 * Feeds coupon rows to a list view from a list the adapter holds itself. Every row is styled by
 * the couponType fixed at construction: coloured text with buttons and badges for available
 * coupons, grey for used or expired ones. getCount and getItem read that list, so the methods that
 * add, replace, remove or change coupons act on it, and getView shows the result on the next
 * redraw. getView recycles rows through CouponViewHolder. It wires taps to UseTargetActivity, to
 * the share listener and to a web detail page. changeItem sets a coupon to state "2", which
 * getView renders as transferred.
 */
package com.bridarex.coupon.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.coupon.CouponType;
import com.bridarex.coupon.ExpiringCouponChecker;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.utils.CommonUtils;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适配器
 *
 */
public class CouponAdapter extends ArrayAdapter<CouponList.Coupon> {

    /**
     * Kept as an Activity so the recharge tap can start UseTargetActivity for a result.
     */
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * The backing list is the caller's own list object, taken from the constructor, refreshList or
     * the first addList, so changes made here and by the caller affect each other. It may be null,
     * which getCount treats as empty.
     */
    private List<CouponList.Coupon> couponBeanArrayList;
    /**
     * One of the CouponType codes. It picks the styling branch for every row and is set only in
     * the constructor.
     */
    private int couponType;

    public CouponAdapter(Activity context, int resource, int couponType, List<CouponList.Coupon> couponBeanArrayList) {
        // No list is passed to ArrayAdapter, so its own storage stays empty. getCount and getItem
        // are overridden to read couponBeanArrayList instead.
        super(context, resource);
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        this.couponType = couponType;
        this.couponBeanArrayList = couponBeanArrayList;
    }

    @Override
    public int getCount() {
        return couponBeanArrayList == null ? 0 : couponBeanArrayList.size();
    }

    @Override
    public CouponList.Coupon getItem(int position) {
        CouponList.Coupon couponBean = null;
        try {
            // A position outside the list is caught and yields null rather than throwing.
            couponBean = couponBeanArrayList == null ? null : couponBeanArrayList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return couponBean;
    }

    /**
     * 为dataList添加一组数据
     *
     * @param adds 要添加的数据组
     */
    public void addList(List<CouponList.Coupon> adds) {

        // With no list yet, the given list itself becomes the backing list. Otherwise adds is
        // appended, so it must not be null in that case.
        if (couponBeanArrayList == null) {
            couponBeanArrayList = adds;
        } else {
            couponBeanArrayList.addAll(adds);
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新集合
     *
     * @param couponBeanArrayList
     */
    public void refreshList(List<CouponList.Coupon> couponBeanArrayList) {
        this.couponBeanArrayList = couponBeanArrayList;
        notifyDataSetChanged();
    }

    /**
     * 删除指定的bean对象删除列表或刷新列表
     *
     * @param couponBean
     */
    public void removeItemByBean(CouponList.Coupon couponBean) {
        // Matches by coupon id and removes only the first match. It returns without a redraw when
        // the list is null or empty. With no match the list is unchanged but still redrawn.
        if (couponBeanArrayList != null && couponBeanArrayList.size() > 0) {

            for (int i = 0; i < couponBeanArrayList.size(); i++) {
                CouponList.Coupon couponList = couponBeanArrayList.get(i);

                if (couponBean.getCouponid().equals(couponList.getCouponid())) {
                    couponBeanArrayList.remove(i);
                    break;
                }
            }
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * 向第一条添加数据
     *
     * @param couponBean
     */
    public void addItemByPos(CouponList.Coupon couponBean) {
        if (couponBeanArrayList != null) {
            // Index 0 puts the coupon at the top. A null list is replaced by a new one holding
            // only this coupon.
            couponBeanArrayList.add(0, couponBean);
        } else {
            couponBeanArrayList = new ArrayList<CouponList.Coupon>();
            couponBeanArrayList.add(0, couponBean);
        }
        notifyDataSetChanged();
    }

    /**
     * 当操作某项后，为显示已转赠视图将其改为2
     *
     * @param couponBean
     */
    public void changeItem(CouponList.Coupon couponBean) {
        // Marks the first coupon with the same id as state "2" in place. getView then hides its
        // expiry line and shows the transferred label. Nothing is redrawn for a null or empty
        // list.
        if (couponBeanArrayList != null && couponBeanArrayList.size() > 0) {
            for (int i = 0; i < couponBeanArrayList.size(); i++) {
                CouponList.Coupon couponList = couponBeanArrayList.get(i);
                if (couponBean.getCouponid().equals(couponList.getCouponid())) {
                    couponList.setState("2");
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // A recycled row already carries its holder in its tag. A new row is inflated, and its
        // child views are looked up once and stored in the tag.
        if (convertView != null) {
            holder = (CouponViewHolder) convertView.getTag();
        } else {
            holder = new CouponViewHolder();
            convertView = mInflater.inflate(R.layout.coupon_adapter_item, null);
            holder.background = convertView.findViewById(R.id.rlBg);
            holder.couponValue = (TextView) convertView.findViewById(R.id.tvCouponValue);
            holder.couponType = (TextView) convertView.findViewById(R.id.tvCouponType);
            holder.couponName = (TextView) convertView.findViewById(R.id.tvCouponName);
            holder.couponSummary = (TextView) convertView.findViewById(R.id.tvCouponSummary);
            holder.hadShare = (TextView) convertView.findViewById(R.id.tvHadShare);
            holder.expirationTime = (TextView) convertView.findViewById(R.id.tvExpirationTime);
            holder.recharge = (TextView) convertView.findViewById(R.id.tvRecharge);
            holder.share = (TextView) convertView.findViewById(R.id.tvShare);
            holder.viewFlag = (ImageView) convertView.findViewById(R.id.ivViewFlag);
            convertView.setTag(holder);
        }

        final CouponList.Coupon coupon = getItem(position);

        // 初始化数据
        holder.viewFlag.setVisibility(View.GONE);
        // Reset every optional element first, because a recycled row keeps the visibility left by
        // the coupon it last showed. The branches below only turn elements on or hide the expiry
        // line.
        holder.hadShare.setVisibility(View.GONE);
        holder.share.setVisibility(View.GONE);
        holder.recharge.setVisibility(View.GONE);
        holder.expirationTime.setVisibility(View.VISIBLE);

        // couponType, not each coupon's state, picks the colour scheme. Within the available
        // branch, the state decides which buttons appear.
        switch (couponType) {
            case CouponType.TYPE_AVAILABLE:
                // 未使用
                holder.background.setBackgroundResource(R.drawable.coupon_adapter_item_bg);
                holder.couponValue.setTextColor(Color.parseColor("#00B6F8"));
                holder.couponType.setTextColor(Color.parseColor("#666666"));
                holder.couponName.setTextColor(Color.parseColor("#666666"));
                holder.couponSummary.setTextColor(Color.parseColor("#666666"));
                holder.expirationTime.setTextColor(Color.parseColor("#666666"));
                holder.expirationTime.setText("有效期至：" + coupon.getExpirationtime());

                // State "1" shows the recharge button, and also the share button unless the video
                // recharge flag is 1. State "2" swaps the expiry line for the transferred label.
                if (coupon.getState().equals("1")) {
                    // 可使用状态 展示充值按钮
                    holder.recharge.setVisibility(View.VISIBLE);
                    // Listeners are created on every bind, so a recycled row's taps act on the
                    // coupon it now shows.
                    holder.recharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (coupon.getVediorechargeflag() == 1) {
                                EventTracker.onEvent("24_214_clickUseVideoVoucher");
                            }
                            // Passes the coupon as a serializable extra under "couponListBean" and
                            // starts UseTargetActivity with request code 1.
                            IntentBuilder.createFromActivity(mActivity, UseTargetActivity.class)
                                    .putSerializable("couponListBean", coupon)
                                    .startForResult(1);
                        }
                    });

                    if (coupon.getVediorechargeflag() == 1) {
                        holder.share.setVisibility(View.GONE);
                    } else {
                        holder.share.setVisibility(View.VISIBLE);
                    }

                    // The share listener is set even while the button is hidden. It calls
                    // mListener directly, so setListener must run before a share tap.
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickShare(coupon);
                        }
                    });
                } else if (coupon.getState().equals("2")) {
                    //已转赠
                    holder.expirationTime.setVisibility(View.GONE);
                    holder.hadShare.setVisibility(View.VISIBLE);
                }

                //新领取的优惠券展示标签
                if (coupon.getViewflag().equals("0")) {
                    // The new badge takes priority. The expiring badge appears only on coupons
                    // already viewed (viewflag not "0"), so a row never shows both.
                    holder.viewFlag.setVisibility(View.VISIBLE);
                    holder.viewFlag.setImageResource(R.mipmap.coupon_item_new);

                } else {

                    //当优惠券7天内过期展示标签
                    if (ExpiringCouponChecker.isExpiringSoon(coupon.getExpirationtime())) {
                        holder.viewFlag.setVisibility(View.VISIBLE);
                        holder.viewFlag.setImageResource(R.mipmap.coupon_item_expiring);
                    }
                }

                // Apart from the badge, the expiry text turns red whenever the date is within
                // seven days of today, new coupons included.
                if (ExpiringCouponChecker.isExpiringSoon(coupon.getExpirationtime())) {
                    holder.expirationTime.setTextColor(Color.parseColor("#FF2C2D"));
                }
                break;
            case CouponType.TYPE_USED:
            case CouponType.TYPE_EXPIRED:
                // 已使用或已过期
                holder.background.setBackgroundResource(R.drawable.coupon_adapter_item_bg_un);
                // Used and expired lists share one grey style and show no buttons or badges, which
                // the reset above left hidden.
                holder.couponValue.setTextColor(Color.parseColor("#CCCCCC"));
                holder.couponType.setTextColor(Color.parseColor("#CCCCCC"));
                holder.couponName.setTextColor(Color.parseColor("#CCCCCC"));
                holder.couponSummary.setTextColor(Color.parseColor("#CCCCCC"));
                holder.expirationTime.setTextColor(Color.parseColor("#CCCCCC"));
                holder.expirationTime.setText("有效期：" + coupon.getExpirationtime());

                if (coupon.getState().equals("3") ||
                        coupon.getState().equals("4")) {
                    //已使用

                } else if (coupon.getState().equals("5")) {
                    //已过期
                }
                break;
        }
        // These text fields are filled the same way for every couponType.
        holder.couponValue.setText(coupon.getCouponvalue());
        holder.couponType.setText(coupon.getCoupontype());
        holder.couponName.setText(coupon.getCouponname());
        holder.couponSummary.setText(coupon.getCouponsummary());

        // A row tap sets viewflag to "1" so the new badge is gone after the redraw. It then opens
        // the detail page for the coupon's number in a web view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("25_01_08_CouponInfocertain");
                coupon.setViewflag("1");
                //数据变换则刷新数据
                notifyDataSetChanged();
                WebApiActivity.startWebViewActFrom(getContext(), CommonUtils.getCouponDetailUrl(coupon.getCouponno())
                        , "优惠券详情", "4");
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so each inflated row runs findViewById only once.
     */
    class CouponViewHolder {
        View background;
        TextView couponValue;//优惠券面值
        TextView couponType;//红包券类型
        TextView couponName;//红包券名称
        TextView couponSummary;//红包券说明
        TextView recharge;//充值
        TextView hadShare;//已转赠
        TextView expirationTime;//过期时间
        TextView share;//转赠好友
        ImageView viewFlag;//查看
    }

    /**
     * 设置列表分享按钮监听器
     *
     * @param listener CouponAdapterListener
     */
    public void setListener(CouponAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Receiver of share taps set through setListener; it is null until then.
     */
    private CouponAdapterListener mListener;

    /**
     * 赠送优惠券的监听器
     */
    public interface CouponAdapterListener {
        /**
         * Receives the row's coupon when its share button is tapped.
         */
        void onClickShare(CouponList.Coupon couponBean);
    }
}
