/*
 * Binds a list of payment-method Result objects to list rows and forwards a row tap to the
 * SelectPayWayListener registered through setListener. Each row shows an icon, a name and an
 * optional summary line. Rows are recycled with the convertView pattern: a ViewHolder stored in
 * the view's tag caches the child views, so they are looked up once per inflated row. The list
 * passed to the constructor is kept by reference, and a null list counts as empty.
 */
package com.bridarex.pay.bills;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.pay.bean.paytype.Result;

import java.util.List;

public class SelectPayWayAdapter2 extends BaseAdapter {
    private List<Result> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private SelectPayWayListener mListener;

    public SelectPayWayAdapter2(Context context,List<Result> mList) {
        mContext=context;
        mInflater=LayoutInflater.from(context);
        this.mListData=mList;
    }

    public void setListener(SelectPayWayListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mListData==null?0:mListData.size();
    }

    @Override
    public Result getItem(int position) {
        return mListData==null?null:mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.select_pay_way_item2,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // The tag set when the row was first inflated holds its ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        final Result result=getItem(position);
        // A non-empty logo URL always wins. Only when it is empty does the pay type choose a
        // bundled drawable, and any other type still passes the empty URL to Glide.
        if(TextUtils.isEmpty(result.getAppLogoUrl())) {
            // 99: QR code payment, -1: balance payment
            if(result.getPayType().intValue() == 99){
                Glide.with(mContext).load(R.drawable.pay_way_ercode).centerCrop().into(holder.iconView);
            }else  if(result.getPayType().intValue() == -1){
                Glide.with(mContext).load(R.drawable.pay_way_balance).centerCrop().into(holder.iconView);
            }else {
                Glide.with(mContext).load(result.getAppLogoUrl()).centerCrop().into(holder.iconView);
            }
        }else {
            Glide.with(mContext).load(result.getAppLogoUrl()).centerCrop().into(holder.iconView);
        }
        holder.wayView.setText(result.getName());
        holder.tipsView.setText(result.getSummary());
        // A blank summary collapses the tips line with GONE so it takes no space. VISIBLE is set
        // explicitly because a recycled row may have been hidden.
        if(TextUtils.isEmpty(result.getSummary())){
            holder.tipsView.setVisibility(View.GONE);
        }else {
            holder.tipsView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind so the click reports this position's Result, not the
        // one a recycled row showed before. mListener is read without a null check, so setListener
        // must be called before any row is tapped.
        holder.rootView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mListener.onClick(result);
            }
        });
        return convertView;
    }
    class ViewHolder {
        ImageView iconView;
        TextView wayView;
        TextView tipsView;
        View rootView;
        public ViewHolder(View convertView) {
            rootView=convertView.findViewById(R.id.view_root);
            iconView=(ImageView)convertView.findViewById(R.id.iv_icon);
            wayView=(TextView)convertView.findViewById(R.id.tv_way);
            tipsView=(TextView)convertView.findViewById(R.id.tv_tips);
        }
    }
    /**
     * Callback that receives the Result of the tapped row.
     */
    public interface SelectPayWayListener {
        void onClick(Result result);
    }
}
