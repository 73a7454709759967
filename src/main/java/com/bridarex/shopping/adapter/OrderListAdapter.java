/*
 * Binds one order per row of item_order_list, showing only the first goods entry of each
 * GoodsInfo. covert receives a row holder and its item, then sets name, quantity and price text
 * and loads a resized cover image. It builds the order status from a list of separately styled
 * text segments. It hides the divider on the last row once setOnlyFitstPage(true) has been called.
 * Any exception is printed, and the remaining fields of that row are left as they were.
 */
package com.bridarex.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.common.adapter.CommonAdapter;
import com.bridarex.common.adapter.holder.CommonViewHolder;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * Description描述: 订单列表适配器（订单列表统一展示第一个商品）
 */
public class OrderListAdapter extends CommonAdapter<GoodsInfo> {

    /**
     * Computed once per adapter and used as both width and height when asking ImageUrlUtils for a
     * resized cover URL.
     */
    private final int imageWidth = DensityUtils3.screenWidth(65f);
    /**
     * Defaults to false, which keeps item_line visible on every row.
     */
    private boolean isOnlyFitstPage = false;

    public OrderListAdapter(Context context) {
        super(context, R.layout.item_order_list);
    }

    @Override
    public void covert(CommonViewHolder mViewHolder, GoodsInfo itemData) {
        if (itemData != null) {
            try{
                List<GoodsInfo.GoodsListBean>  goodsLists= itemData.getGoodsList();
                // Only element 0 is shown; an order with a null or empty goods list skips all
                // binding.
                if (goodsLists!= null && goodsLists.size()>0){
                    GoodsInfo.GoodsListBean goodsInfo=goodsLists.get(0);

                    // 商品名称
                    String goodsName= goodsInfo.getGoodsName();
                    if (!TextUtils.isEmpty(goodsName)){
                        mViewHolder.setText(R.id.name_txt, goodsName);
                    } else {
                        mViewHolder.setText(R.id.name_txt, "");
                    }
                    // 数量
                    String buyNum=goodsInfo.getBuyNum();
                    if (!TextUtils.isEmpty(buyNum)){
                        // Example: buyNum "2" gives "x 2". The price below gets the full-width yen
                        // sign U+FFE5 as a prefix, so "39.9" gives "￥39.9".
                        mViewHolder.setText(R.id.num_txt,String.format("x %1$s",buyNum));
                    } else {
                        mViewHolder.setText(R.id.num_txt, "");
                    }
                    // 商品参考价
                    String goodsPrice=goodsInfo.getGoodsPrice();
                    if (!TextUtils.isEmpty(goodsPrice)){
                        mViewHolder.setText(R.id.price_rmb_txt,String.format("\uffe5%1$s",goodsPrice));
                    } else {
                        mViewHolder.setText(R.id.price_rmb_txt, "");
                    }
                    // 商品封面
                    ImageView googdCover = (ImageView)mViewHolder.getView(R.id.imageview);
                    String url = goodsInfo.getGoodsCover();
                    // Glide.clear cancels any request still pending on this recycled ImageView, so
                    // an earlier item's cover cannot land after the default is set.
                    if (TextUtils.isEmpty(url)) { Glide.clear(googdCover); googdCover.setImageResource(R.drawable.default_image); }
                    else {
                        googdCover.setVisibility(View.VISIBLE);
                        // Asks for an imageWidth-square version of the cover;
                        // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's
                        // disk cache.
                        String imageUrl=ImageUrlUtils.resizeImageUrlWithMode(url, imageWidth,imageWidth);
                        Glide.with(context).load(imageUrl).placeholder(R.drawable.default_image)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(googdCover);
                    }
                    // 物流状态==订单状态 status，
                    FontTextView rlStatus=(FontTextView) mViewHolder.getView(R.id.order_status_txt);
                    // Cleared first, so an order with no status info or no segments shows an empty
                    // status instead of a recycled row's.
                    rlStatus.setText("");

                    GoodsInfo.OrderStatusInfoBean statusInfo=itemData.getOrderStatusInfo();
                    if (statusInfo!=null){
                        List<GoodsInfo.FinalPrizeBean.ItemValueBean> statusList=statusInfo.getText();
                        if (statusList!=null && statusList.size()>0){
                            List<TextSpan> textSpans = new ArrayList<TextSpan>();
                            for (GoodsInfo.FinalPrizeBean.ItemValueBean itemValueBean : statusList) {
                                // Each segment is styled on its own, with size defaulting to 14
                                // and colour to bg_6 when blank. Two segments sized "16" and ""
                                // render at 16 and 14. A non-numeric size or a bad colour string
                                // throws and ends binding for this row.
                                int itemSize=TextUtils.isEmpty(itemValueBean.getSize())? 14 : Integer.parseInt(itemValueBean.getSize());
                                int itemColor=TextUtils.isEmpty(itemValueBean.getColor()) ?
                                        SBApplication.getInstance().getResources().getColor(R.color.bg_6) : Color.parseColor(itemValueBean.getColor());
                                textSpans.add( new TextSpan.Builder( itemValueBean.getContent() )
                                        .textSize(itemSize)
                                        .textColor(itemColor)
                                        .build() );
                            }
                            if (textSpans!=null && textSpans.size()>0){
                                // The spans are passed to Trestle.a in the server's order, and the
                                // result becomes the status text.
                                rlStatus.setText( Trestle.a(textSpans ));
                            }
                        }
                    }
                    // With 10 items and the flag set, only position 9 hides item_line. Every other
                    // row sets it visible again, which matters for recycled rows.
                    if (isOnlyFitstPage && mViewHolder.getPosition() == getCount() - 1){
                        mViewHolder.setVisibility(R.id.item_line, View.GONE);
                    }else{
                        mViewHolder.setVisibility(R.id.item_line, View.VISIBLE);
                    }
                }
            }catch (Exception e){  e.printStackTrace();  }
        }
    }

    /**
     * Only rows bound after this call see the new value.
     */
    public void setOnlyFitstPage(boolean onlyFitstPage) {
        this.isOnlyFitstPage = onlyFitstPage;
    }


}
