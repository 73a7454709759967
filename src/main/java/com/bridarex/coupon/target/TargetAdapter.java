/*
 * A ListView adapter for family members. Each row shows an avatar, a "relation name" line, an
 * activation and read label, an expiry line coloured by days left, and a used badge.
 * mFunApplyFlag, set through setFirstEnable, switches between two modes. When it is false,
 * position 0 and rows whose iseligible is not "1" are greyed, and such taps are refused. When it
 * is true, availability comes from usable, and an unavailable icon marks rows that fail it. Taps
 * that pass every check forward the row's Parentlist to TargetAdapterListener, which must be set
 * before any row is tapped.
 */
package com.bridarex.coupon.target;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.coupon.FamilyGroupList;
import com.bridarex.utils.dialog.BaseListViewAdapter;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.ToastUtils;

public class TargetAdapter extends BaseListViewAdapter<FamilyGroupList.Parentlist> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * False by default; TargetActivity never calls setFirstEnable, so it always runs in the first
     * mode.
     */
    private boolean mFunApplyFlag=false;


    public TargetAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setFirstEnable(boolean flag){
        mFunApplyFlag=flag;
    }

    private TargetAdapterListener mListener;

    public void setListener(TargetAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycles row views and keeps each row's ViewHolder in its tag, so the views are looked
        // up only once per inflated row.
        if (view == null) {
            view = mInflater.inflate(R.layout.coupon_family_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every setter below rewrites each view it touches, because a recycled row still carries
        // the colours, visibility and alpha of its previous item.
        final FamilyGroupList.Parentlist parentlist = getItem(position);
        setHeader(viewHolder, parentlist);
        setName(viewHolder, parentlist);
        setLabel(viewHolder, parentlist);
        setPeriod(viewHolder, parentlist);
        // Runs after setPeriod on purpose: it may override the period colour with grey, or call
        // setPeriod again to restore it.
        setColor(viewHolder, parentlist, position);
        setHasUse(viewHolder,parentlist);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. In normal mode, row 0 is ignored silently, then
                // iseligible "0" shows a toast, and only after that is isusecoupon checked. For
                // example, an eligible row with isusecoupon 1 gets the has-use toast and no
                // callback. In apply mode, only the isusecoupon check applies.
                if (position == 0 && !mFunApplyFlag) return;
                // Integer.valueOf parses the string, so "0" and "00" both count as ineligible.
                if (Integer.valueOf(parentlist.getIseligible()) == 0 && !mFunApplyFlag) {
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.coupon_target_iseligible));
                    return;
                }else{
                    if(parentlist.getIsusecoupon()==1){
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.coupon_target_has_use));
                        return;
                    }
                }
                mListener.onClick(parentlist);
            }
        });

        return view;
    }

    /**
     * The used badge is visible only when isusecoupon equals 1. The else branch resets it for
     * recycled rows.
     */
    private void  setHasUse(final ViewHolder viewHolder,final FamilyGroupList.Parentlist parentlist){
        if(parentlist.getIsusecoupon()==1){
            viewHolder.hasUseView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.hasUseView.setVisibility(View.GONE);
        }
    }


    private void setHeader(final ViewHolder viewHolder, final FamilyGroupList.Parentlist parentlist) {
        ImageLoader.load(new ValueHolder(mContext), viewHolder.headerView, parentlist.getPhotourl(), R.drawable.default_baby_chat_img);
    }

    private void setName(final ViewHolder viewHolder, final FamilyGroupList.Parentlist parentlist) {
        String nameFormat = mContext.getResources().getString(R.string.coupon_target_name);
        String name = String.format(nameFormat, parentlist.getFamilyrelation(), parentlist.getParentname());
        viewHolder.nameView.setText(name);
    }

    private void setLabel(final ViewHolder viewHolder, final FamilyGroupList.Parentlist parentlist) {
        StringBuffer labelBuffer = new StringBuffer();
        // An activated member gets the activated text, a space, and then read or unread. A member
        // who is not activated gets only the not-activated text.
        if (Boolean.valueOf(parentlist.getIsactivate())) {
            labelBuffer.append(mContext.getResources().getString(R.string.coupon_target_isactivate) + " ");
            if (Boolean.valueOf(parentlist.getIsread())) {
                labelBuffer.append(mContext.getResources().getString(R.string.coupon_target_isread));
            } else {
                labelBuffer.append(mContext.getResources().getString(R.string.coupon_target_noread));
            }
        } else {
            labelBuffer.append(mContext.getResources().getString(R.string.coupon_target_noactivate));
        }
        viewHolder.labelView.setText(labelBuffer.toString());
    }

    private void setPeriod(final ViewHolder viewHolder, final FamilyGroupList.Parentlist parentlist) {
        StringBuffer periodBuffer = new StringBuffer();
        periodBuffer.append(mContext.getResources().getString(R.string.coupon_target_period));
        String today = parentlist.getNowtime();
        String expiredtime = parentlist.getExpiredtime();

        // A negative result is treated as expired. From 0 to 6 days is near expiry and shown in
        // orange; for example, 3 gives #FF7F00. Seven days or more is shown in grey.
        long divide = DateUtils.daysBetween(expiredtime, today);

        // The expiry date always follows the period prefix, and the expired suffix is appended
        // only when divide is negative.
        periodBuffer.append(expiredtime);



        if (divide < 0) {
            periodBuffer.append(mContext.getResources().getString(R.string.coupon_target_expire));
            viewHolder.periodView.setTextColor(Color.RED);
        } else if(divide<7){
            viewHolder.periodView.setTextColor(Color.parseColor("#FF7F00"));
        }else{
            viewHolder.periodView.setTextColor(Color.parseColor("#999999"));
        }
        viewHolder.periodView.setText(periodBuffer.toString());
    }

    private void setColor(final ViewHolder viewHolder, final FamilyGroupList.Parentlist parentlist, int position) {

        // The flag that decides availability comes from usable in apply mode and from iseligible
        // otherwise. Only the exact string "1" enables a row.
        String usable;
        if (mFunApplyFlag) {
            usable = parentlist.getUsable();
        } else {
            usable = parentlist.getIseligible();
        }

        boolean is_enable = false;

        if ("1".equals(usable)) {
            is_enable = true;
        }
        // A row is greyed when in normal mode and either unavailable or first. Its period colour
        // is then forced to grey and its avatar dimmed to 0.6 alpha.
        if (!mFunApplyFlag &&(!is_enable || position == 0)) {
            viewHolder.unavailableView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(Color.parseColor("#999999"));
            viewHolder.labelView.setTextColor(Color.parseColor("#999999"));
            viewHolder.periodView.setTextColor(Color.parseColor("#999999"));
            viewHolder.headerView.setAlpha(0.6f);
        } else {
            // The unavailable icon appears only in apply mode for a row that is not enabled. In
            // normal mode, disabled rows are greyed instead.
            viewHolder.unavailableView.setVisibility(mFunApplyFlag &&!is_enable ? View.VISIBLE : View.GONE);
            viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            viewHolder.labelView.setTextColor(Color.parseColor("#999999"));
            // setPeriod runs again so that a recycled row that was greyed before gets its expiry
            // colour back.
            setPeriod(viewHolder,parentlist);
            viewHolder.headerView.setAlpha(1.0f);
        }
    }

    /**
     * Holds the views of one coupon_family_item row, looked up once when the row is inflated.
     */
    class ViewHolder {
        View rootView;
        RoundedImageView headerView;
        TextView nameView;
        TextView labelView;
        TextView periodView;
        ImageView unavailableView;
        TextView hasUseView;

        public ViewHolder(View view) {
            rootView = view.findViewById(R.id.view_root);
            headerView = (RoundedImageView) view.findViewById(R.id.iv_header);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            labelView = (TextView) view.findViewById(R.id.tv_label);
            periodView = (TextView) view.findViewById(R.id.tv_period);
            hasUseView=(TextView)view.findViewById(R.id.text_has_use);
            unavailableView = (ImageView) view.findViewById(R.id.iv_unavailable);
        }
    }


    /**
     * Receives only the taps that pass the checks in getView.
     */
    public interface TargetAdapterListener {
        void onClick(FamilyGroupList.Parentlist parentlist);
    }
}
