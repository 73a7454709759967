/*
 * Fills the logistics detail list with one row per LogisticsInfo. getView inflates a row or
 * recycles one, keeping its ButterKnife-bound ViewHolder in the view's tag. It clears every field,
 * then copies order date, goods cover, name, express number, styled status and courier from the
 * item's ext data. It attaches click and long-click listeners that copy the express number to the
 * clipboard, and gives only the last row a bottom margin. The list given to the constructor is
 * held by reference, not copied.
 */
package com.bridarex.shopping.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.modelex.LogisticsInfo;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

/**
 * Description描述: 物流详情页适配器
 */
public class LogisticsListAdapter extends BaseAdapter {

    /**
     * Serves as the Context for inflating, resources and the clipboard service, and as the
     * lifecycle owner passed to Glide.with.
     */
    private Activity mActivity;
    private final LayoutInflater inflater;
    /**
     * A null list counts as empty in getCount and isEmpty.
     */
    private List<LogisticsInfo> mLogisticsLists;
    private boolean isMore;

    public LogisticsListAdapter(Activity activity, List<LogisticsInfo> logisticsLists){
        this.mLogisticsLists = logisticsLists;
        this.mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        this.isMore = mroe;
    }

    @Override
    public boolean isEmpty() {
        return mLogisticsLists == null ||  mLogisticsLists.size() == 0 ? true : false;
    }

    @Override
    public int getCount() {
        return mLogisticsLists == null ? 0 : mLogisticsLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this needs a non-null list and an index below getCount().
        return mLogisticsLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an id names a slot rather than a particular logistics entry.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A new row is inflated with the parent for its layout params but not attached (false).
        // Its holder is stored as the tag, so later reuse of the same view skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_logistics_adapter, viewGroup, false);
            viewHolder = new ViewHolder(convertView) ;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final LogisticsInfo logisticsInfo= mLogisticsLists.get(position);
        if (logisticsInfo !=null){
            // All text, the image and both listeners are reset first because the row may be
            // recycled from another item. A missing value, or an exception part way through the
            // try block, then leaves blanks and default_image instead of the old item's data.
            viewHolder.publishtime.setText("");
            viewHolder.expressstatus.setText("");
            viewHolder.goodInfo.setText("");
            viewHolder.expressnum.setText("");
            viewHolder.tv_express.setText("");
            viewHolder.googdCover.setImageResource(R.drawable.default_image);
            viewHolder.expressnum.setOnClickListener(null);
            viewHolder.expressnum.setOnLongClickListener(null);
            try {
                // 发布时间
                String publishTimeStr=logisticsInfo.getExtData().getOrderDate();
                if (!TextUtils.isEmpty(publishTimeStr)) {
                    viewHolder.publishtime.setText(publishTimeStr);
                }
                String url = logisticsInfo.getExtData().getGoodsCover();
                // A non-empty cover URL is loaded asynchronously by Glide, with default_image
                // showing until it arrives; otherwise the default is set directly.
                if (!TextUtils.isEmpty(url)) {
                    // tv_cover
                    Glide.with(mActivity).load(url).placeholder(R.drawable.default_image).into(viewHolder.googdCover);
                } else { viewHolder.googdCover.setImageResource(R.drawable.default_image); }

                // 商品明细
                String goodsNameStr= logisticsInfo.getExtData().getGoodsName();
                if(!TextUtils.isEmpty(goodsNameStr)){
                    viewHolder.goodInfo.setText( goodsNameStr);
                }else {
                    viewHolder.goodInfo.setText("");
                }

                // 快递单号
                String expressNumStr= TextUtils.isEmpty(logisticsInfo.getExtData().getEpsNo()) ? "暂无" : logisticsInfo.getExtData().getEpsNo();
                // An empty express number becomes 暂无 before it is put into the express_num format
                // string, so the label shows a value even when the number is missing.
                viewHolder.expressnum.setText(String.format(mActivity.getString(R.string.express_num),expressNumStr));

                // 状态
                if (logisticsInfo.getExtData().getStatusText()!=null) {
                    // The colour comes from the server string through Color.parseColor, else
                    // color_42bc12, and the size from Integer.parseInt, else 16. For example, size
                    // "18" gives 18 and size "" gives 16. An unparsable colour or size throws out
                    // of the try block, leaving courier, listeners and margins unset for this row.
                    final TextSpan logisticsSpan
                            = new TextSpan.Builder( logisticsInfo.getExtData().getStatusText().getContent() )
                            .textColor(TextUtils.isEmpty(logisticsInfo.getExtData().getStatusText().getColor()) ? ContextCompat.getColor(mActivity, R.color.color_42bc12) : Color.parseColor(logisticsInfo.getExtData().getStatusText().getColor()))
                            .textSize(TextUtils.isEmpty(logisticsInfo.getExtData().getStatusText().getSize()) ? 16 : Integer.parseInt(logisticsInfo.getExtData().getStatusText().getSize()))
                            .typeface(Core.getInstance().getCustomTypeFace())
                            .build();
                    viewHolder.expressstatus.setText(Trestle.a(logisticsSpan));
                    String isBold=logisticsInfo.getExtData().getStatusText().getBold();
                    // Bold is on only when the flag is exactly "1". It is set on the TextView's
                    // paint, so it affects all of that view's text.
                    viewHolder.expressstatus.getPaint().setFakeBoldText((!TextUtils.isEmpty(isBold) && "1".equals(isBold)) ? true : false);
                }else {
                    viewHolder.expressstatus.setText("");
                }

                // 快递公司
                if (!TextUtils.isEmpty(  logisticsInfo.getExtData().getEpsCompany() )) {
                    // The courier name is shown in parentheses, e.g. a company X gives "(X)".
                    viewHolder.tv_express.setText( "("+ logisticsInfo.getExtData().getEpsCompany()+")");
                }else {
                    viewHolder.tv_express.setText("");
                }

                // 快递单号复制
                viewHolder.expressnum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            if(!TextUtils.isEmpty(logisticsInfo.getExtData().getEpsNo())){
                                clipboardManager.setText(logisticsInfo.getExtData().getEpsNo());
                                ToastUtils.show("已复制到粘贴板");
                            }
                        }catch (Exception e){
                        }
                    }
                });

                // 快递单号复制
                viewHolder.expressnum.setOnLongClickListener(new View.OnLongClickListener() {
                    // Returning true consumes the long press, so the click listener does not
                    // also run on release.
                    @Override
                    public boolean onLongClick(View v) {
                        try{
                            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            if(!TextUtils.isEmpty(logisticsInfo.getExtData().getEpsNo())){
                                clipboardManager.setText(logisticsInfo.getExtData().getEpsNo());
                                ToastUtils.show("已复制到粘贴板");
                            }
                        }catch (Exception e){
                        }

                        return true;
                    }
                });

                //动态设置margins
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.rl_w.getLayoutParams();
                // With 5 items, only position 4 gets a bottom margin of screenWidth(14f);
                // positions 0 to 3 get 0. Every row gets horizontal margins of screenWidth(15f).
                if (position == getCount()-1){
                    params.setMargins(DensityUtils3.screenWidth(15f),0,DensityUtils3.screenWidth(15f), DensityUtils3.screenWidth(14f));
                }else {
                    params.setMargins(DensityUtils3.screenWidth(15f),0,DensityUtils3.screenWidth(15f),0);
                }
                // The cast above requires rl_w's parent to be a RelativeLayout. Setting the params
                // again makes the view lay out with the new margins.
                viewHolder.rl_w.setLayoutParams(params);
            }catch (Exception e){

            }
        }
        // For a null item nothing is reset or bound, and the view is returned as it was.
        return convertView;
    }

    /**
     * Fields are package-private so the ViewBinder in this package can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_publishtime)
        TextView publishtime;
        @Bind(R.id.tv_expressstatus)
        TextView expressstatus;
        @Bind(R.id.tv_goodcover)
        ImageView googdCover;
        @Bind(R.id.tv_goodinfo)
        TextView goodInfo;
        @Bind(R.id.tv_expressnum)
        TextView expressnum;
        @Bind(R.id.tv_express)
        TextView tv_express;
        @Bind(R.id.rl_w)
        RelativeLayout rl_w;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
