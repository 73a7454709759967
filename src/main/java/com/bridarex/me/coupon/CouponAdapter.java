/*
 * List adapter that draws coupon rows from its own list field instead of ArrayAdapter's storage,
 * with the styling chosen by the couponType fixed at construction. Type 0 rows use the active
 * style with recharge and share actions, a new or expiring badge, and a red date for expiring
 * coupons; types 1 and 2 use a grey style. The add, refresh, remove and change methods edit the
 * list and call notifyDataSetChanged so the ListView redraws. Tapping a row marks it viewed and
 * opens the coupon's detail page in a web screen, and tapping share hands the bean to the
 * listener.
 */
package com.bridarex.me.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.coupon.ExpiringCouponChecker;
import com.bridarex.RechargeActivity2;
import com.bridarex.web.WebApiActivity;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends ArrayAdapter<CouponListBean>{

    private LayoutInflater mInflater;
    private CouponAdapterListener mListener;
    private Activity mActivity;
    /**
     * Chosen once per adapter: 0 gives active rows, 1 and 2 give grey rows, and any other value
     * leaves the colors and background as inflated.
     */
    private int couponType;
    /**
     * May be null until data arrives, in which case getCount reports 0. addList and refreshList
     * keep the caller's list object itself, so later edits here change that list too.
     */
    private List<CouponListBean> couponBeanArrayList;

    /**
     * Receives share taps from active rows. It must be set through setListener before such a row
     * can be tapped, since it is called without a null check.
     */
    public interface CouponAdapterListener{
        void onClickShare(CouponListBean couponListBean);
    }

    public void setListener(CouponAdapterListener couponAdapterListener) {
        this.mListener = couponAdapterListener;
    }

    public CouponAdapter(Activity activity, int res, int couponType, List<CouponListBean> list) {
        super(activity, res);
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.couponType = couponType;
        this.couponBeanArrayList = list;
    }

    @Override
    public int getCount() {
        return couponBeanArrayList == null ? 0 : couponBeanArrayList.size();
    }

    @Override
    public CouponListBean getItem(int position) {
        CouponListBean bean = null;
        // An out-of-range position is caught and yields null instead of throwing.
        try {
            bean = couponBeanArrayList == null ? null : couponBeanArrayList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * With no list yet, the given list is adopted; otherwise its items are appended in order. For
     * example, 10 rows shown plus 10 loaded gives 20 rows.
     */
    public void addList(List<CouponListBean> list) {
        if (couponBeanArrayList == null) {
            this.couponBeanArrayList = list;
        } else {
            couponBeanArrayList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshList(List<CouponListBean> list) {
        this.couponBeanArrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose coupon id equals the bean's, then redraws; an absent id
     * leaves the list unchanged.
     */
    public void removeItemByBean(CouponListBean bean) {
        if (couponBeanArrayList != null && couponBeanArrayList.size() > 0) {
            CouponListBean couponListBean;
            for (int i = 0; i < this.couponBeanArrayList.size(); i++) {
                couponListBean = couponBeanArrayList.get(i);
                if (bean.getCouponid() == couponListBean.getCouponid()) {
                    couponBeanArrayList.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at index 0 so the new coupon appears at the top, creating the list if none exists.
     */
    public void addItemByPos(CouponListBean couponListBean) {
        if (couponBeanArrayList != null) {
            couponBeanArrayList.add(0,couponListBean);
        } else {
            couponBeanArrayList = new ArrayList<>();
            couponBeanArrayList.add(0, couponListBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets state 2 on the first matching row instead of removing it, so on a type 0 adapter that
     * row then shows the shared label and hides its date.
     */
    public void changeItem(CouponListBean bean) {
        if (couponBeanArrayList != null && couponBeanArrayList.size() > 0) {
            CouponListBean couponListBean;
            for (int i = 0; i < this.couponBeanArrayList.size(); i++) {
                couponListBean = couponBeanArrayList.get(i);
                if (bean.getCouponid() == couponListBean.getCouponid()) {
                    couponListBean.setState(2);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the ViewHolder stored as the view's tag; new rows inflate the layout
        // and cache each child view once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.coupon_adapter_item,null);
            holder.couponBackground = convertView.findViewById(R.id.rlBg);
            holder.couponValueView = (TextView) convertView.findViewById(R.id.tvCouponValue);
            holder.couponTypeView = (TextView) convertView.findViewById(R.id.tvCouponType);
            holder.couponNameView = (TextView) convertView.findViewById(R.id.tvCouponName);
            holder.couponSummaryView = (TextView) convertView.findViewById(R.id.tvCouponSummary);

            holder.hadShareView = (TextView) convertView.findViewById(R.id.tvHadShare);
            holder.expirationTimeView = (TextView) convertView.findViewById(R.id.tvExpirationTime);
            holder.rechargeView = (TextView) convertView.findViewById(R.id.tvRecharge);
            holder.shareView = (TextView) convertView.findViewById(R.id.tvShare);
            holder.viewFlagView = (ImageView) convertView.findViewById(R.id.ivViewFlag);
            convertView.setTag(holder);
        }
        final CouponListBean bean = getItem(position);
        // Every toggled view is reset to its default here, because a recycled row still holds the
        // previous coupon's visibility settings.
        holder.viewFlagView.setVisibility(View.GONE);
        holder.hadShareView.setVisibility(View.GONE);
        holder.shareView.setVisibility(View.GONE);
        holder.rechargeView.setVisibility(View.GONE);
        holder.expirationTimeView.setVisibility(View.VISIBLE);
        switch (couponType) {
            case 0:
                holder.couponBackground.setBackgroundResource(R.drawable.coupon_adapter_item_bg);
                holder.couponValueView.setTextColor(Color.parseColor("#00B6F8"));
                holder.couponTypeView.setTextColor(Color.parseColor("#666666"));
                holder.couponNameView.setTextColor(Color.parseColor("#666666"));
                holder.couponSummaryView.setTextColor(Color.parseColor("#666666"));
                holder.expirationTimeView.setTextColor(Color.parseColor("#666666"));
                holder.expirationTimeView.setText("有效期至：" + bean.getExpirationtime());
                // State 1 shows the recharge and share actions, state 2 shows the shared label
                // with no date, and other states show only the date.
                if (bean.getState() == 1) {//未核销
                    holder.rechargeView.setVisibility(View.VISIBLE);
                    holder.rechargeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RechargeActivity2.start(mActivity, KBBApplication.getInstance().getCurBabyInfo(), bean);
                        }
                    });
                    holder.shareView.setVisibility(View.VISIBLE);
                    holder.shareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickShare(bean);
                        }
                    });
                } else if(bean.getState() == 2){//已赠送
                    holder.expirationTimeView.setVisibility(View.GONE);
                    holder.hadShareView.setVisibility(View.VISIBLE);
                }
                // The new badge wins over the expiring badge: a coupon with viewflag 0 that is
                // also expiring soon shows only the new badge, though its date still turns red
                // below.
                if (bean.getViewflag() == 0) {
                    holder.viewFlagView.setVisibility(View.VISIBLE);
                    holder.viewFlagView.setImageResource(R.mipmap.coupon_item_new);
                } else if(ExpiringCouponChecker.isExpiringSoon(bean.getExpirationtime())) {
                    holder.viewFlagView.setVisibility(View.VISIBLE);
                    holder.viewFlagView.setImageResource(R.mipmap.coupon_item_expiring);
                }
                if (ExpiringCouponChecker.isExpiringSoon(bean.getExpirationtime())) {
                    holder.expirationTimeView.setTextColor(Color.parseColor("#FF2C2D"));
                }
                break;
            case 1:
            case 2:
                holder.couponBackground.setBackgroundResource(R.drawable.coupon_adapter_item_bg_un);
                holder.couponValueView.setTextColor(Color.parseColor("#CCCCCC"));
                holder.couponTypeView.setTextColor(Color.parseColor("#CCCCCC"));
                holder.couponNameView.setTextColor(Color.parseColor("#CCCCCC"));
                holder.couponSummaryView.setTextColor(Color.parseColor("#CCCCCC"));
                holder.expirationTimeView.setTextColor(Color.parseColor("#CCCCCC"));
                holder.expirationTimeView.setText("有效期：" + bean.getExpirationtime());
                if (bean.getState() == 3) {//已使用
                } else if (bean.getState() == 4) {//已赠送
                } else if (bean.getState() == 5) {//已失效
                }
                break;
            default:
                break;
        }

        holder.couponValueView.setText(bean.getCouponvalue());
        holder.couponTypeView.setText(bean.getCoupontype());
        holder.couponNameView.setText(bean.getCouponname());
        holder.couponSummaryView.setText("可以免费使用增值服务" + bean.getCouponvalue());

        // A fresh listener is set on each bind so the captured bean matches the row's current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting viewflag to 1 before redrawing removes the new badge for this coupon on
                // the next bind.
                bean.setViewflag(1);
                notifyDataSetChanged();
                WebApiActivity.startWebViewAct(getContext(),PhoneUtil.getCouponDetailUrl(bean.getCouponno()), "优惠券详情");
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder{
        TextView expirationTimeView;
        TextView shareView;
        TextView rechargeView;
        TextView hadShareView;
        TextView couponTypeView;
        TextView couponValueView;
        TextView couponNameView;
        TextView couponSummaryView;
        ImageView viewFlagView;
        View couponBackground;
    }
}
