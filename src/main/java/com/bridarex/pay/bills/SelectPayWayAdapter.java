/*
 * Adapter for the dropdown of extra payment methods in SelectPayWayActivity. Each row shows an
 * entry's icon and name, plus its summary for the balance entry, and a tap forwards that entry to
 * the listener. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.bridarex.pay.bills;

import android.content.Context;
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

public class SelectPayWayAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Result> mListData;

    /**
     * Must be set with setListener before any row is tapped, since the click handler calls it
     * without a null check.
     */
    private SelectPayWayListener mListener;

    public void setListener(SelectPayWayListener mListener) {
        this.mListener = mListener;
    }

    public interface SelectPayWayListener{

        void onClick(Result result);

    }

    public SelectPayWayAdapter(Context context,List<Result> listdata){

        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListData = listdata;

    }


    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return null==mListData?0:mListData.size();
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
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.select_pay_way_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final Result item = getItem(position);

        // QR and balance entries use bundled icons, and Alipay and WeChat load the server's logo
        // URL. Other types, such as JD, get no new image, so a recycled row keeps the icon it
        // showed before.
        if(item.getPayType() ==  SelectPayWayActivity.PAY_TYPE_ERCODE){
            Glide.with(mContext).load(R.drawable.pay_way_ercode).centerCrop().into(viewHolder.logoView);
        }else if(item.getPayType() ==  SelectPayWayActivity.PAY_TYPE_YEZF){
            Glide.with(mContext).load(R.drawable.pay_way_balance).centerCrop().into(viewHolder.logoView);
        }else if(item.getPayType() ==  SelectPayWayActivity.PAY_TYPE_ALIPAY || item.getPayType() ==  SelectPayWayActivity.PAY_TYPE_WECHAT){
            Glide.with(mContext).load(item.getAppLogoUrl()).centerCrop().into(viewHolder.logoView);
        }

        viewHolder.nameView.setText(item.getName());
        // Only the balance entry shows its summary, which holds the balance text or the not-enough
        // text set by the activity.
        if(item.getPayType() ==  SelectPayWayActivity.PAY_TYPE_YEZF){
            viewHolder.summaryView.setVisibility(View.VISIBLE);
            viewHolder.summaryView.setText(item.getSummary());
        }else {
            viewHolder.summaryView.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind so a recycled row reports its current entry.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(item);
            }
        });

        return convertView;

    }

    /**
     * Caches the four views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder{

        public ViewHolder(View rootView){
            this.rootView = rootView.findViewById(R.id.view_root);
            this.logoView = (ImageView) rootView.findViewById(R.id.iv_icon);
            this.nameView = (TextView) rootView.findViewById(R.id.tv_way);
            this.summaryView = (TextView) rootView.findViewById(R.id.tv_tips);
        }

        View rootView;
        ImageView  logoView;
        TextView nameView;
        TextView summaryView;

    }

}
