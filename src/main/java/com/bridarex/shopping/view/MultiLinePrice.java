/*
 * Vertical list of price rows for a goods item. setData rebuilds the children from two lists:
 * first the price info rows, then a one-pixel divider, then the final price rows. Both row
 * builders inflate the same multilinepice layout and fill an optional icon, a description and a
 * value. The description and value are each made of styled text spans, whose size and color come
 * from the data or fall back to per-builder defaults. setData then sets vertical margins on each
 * row according to its position in its list.
 */
package com.bridarex.shopping.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.GoodsInfo.FinalPrizeBean;
import com.bridarex.modelex.GoodsInfo.PriceInfoBean;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class MultiLinePrice extends LinearLayout {

    /**
     * Kept from the constructor for inflation, Glide loads and the divider view.
     */
    private Context context;

    public MultiLinePrice(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public MultiLinePrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public MultiLinePrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Returns without touching the current children if either list is null. Otherwise all children
     * are removed first, so repeated calls replace the content rather than append to it. An empty
     * list adds no rows for its section, leaving only the divider on that side.
     */
    public void setData(List<PriceInfoBean> priceInfoList, List<FinalPrizeBean> finalPriceList){
        if (null==priceInfoList || null==finalPriceList){
            return;
        }
        removeAllViews();
        if (priceInfoList.size() ==1){
            View itemLayout = initPriceInfView(priceInfoList.get(0));
            // The cast holds because inflating with this view as root but attachToRoot false gives
            // the row LinearLayout.LayoutParams from this layout.
            LayoutParams linearParams = (LayoutParams)itemLayout.getLayoutParams();
            // A single row gets a margin of 15 above and below, each passed through
            // DensityUtils3.screenWidth.
            linearParams.setMargins(0, DensityUtils3.screenWidth(15), 0, DensityUtils3.screenWidth(15));
            itemLayout.setLayoutParams(linearParams);
            addView(itemLayout);
        }else{
            for (int i = 0; i < priceInfoList.size(); i++) {
                PriceInfoBean buyType = priceInfoList.get(i);
                View itemLayout = initPriceInfView(buyType);
                LayoutParams linearParams = (LayoutParams)itemLayout.getLayoutParams();
                // Rows are spaced by position. For three rows the top/bottom margins are 15/0,
                // 10/0 and 10/15, so only the first row gets the larger top gap and only the last
                // row closes the section with a bottom gap.
                if(i==0){
                    linearParams.setMargins(0, DensityUtils3.screenWidth(15), 0, 0);
                }else if(i==priceInfoList.size()-1) {
                    linearParams.setMargins(0, DensityUtils3.screenWidth(10), 0, DensityUtils3.screenWidth(15));
                }else {
                    linearParams.setMargins(0, DensityUtils3.screenWidth(10), 0, 0);
                }
                itemLayout.setLayoutParams(linearParams);
                addView(itemLayout);
            }
        }

        // One-pixel, full-width line in the bg_line color that separates the price info rows from
        // the final price rows; it is added whenever the lists pass the null check.
        View split=new View(context);
        split.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        split.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
        addView(split);


        // Same margin rules as the price info section above, applied to the final price rows.
        if (finalPriceList.size() ==1){
            View itemLayout = initFinalPriceView(finalPriceList.get(0));
            LayoutParams linearParams = (LayoutParams)itemLayout.getLayoutParams();
            linearParams.setMargins(0, DensityUtils3.screenWidth(15), 0, DensityUtils3.screenWidth(15));
            itemLayout.setLayoutParams(linearParams);
            addView(itemLayout);
        }else{
            for (int i = 0; i < finalPriceList.size(); i++) {
                FinalPrizeBean buyType = finalPriceList.get(i);
                View itemLayout = initFinalPriceView(buyType);
                LayoutParams linearParams = (LayoutParams)itemLayout.getLayoutParams();
                if(i==0){
                    linearParams.setMargins(0, DensityUtils3.screenWidth(15), 0, 0);
                }else if(i==finalPriceList.size()-1) {
                    linearParams.setMargins(0, DensityUtils3.screenWidth(10), 0, DensityUtils3.screenWidth(15));
                }else {
                    linearParams.setMargins(0, DensityUtils3.screenWidth(10), 0, 0);
                }
                itemLayout.setLayoutParams(linearParams);
                addView(itemLayout);
            }
        }
    }

    /**
     * Builds one final price row. When a span leaves size or color empty, the defaults are 14 and
     * bg_6 for name spans and 18 and color_f37346 for value spans. For example, a value span with
     * content "99" and no size or color is shown at size 18 in color_f37346.
     */
    private View initFinalPriceView(FinalPrizeBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.multilinepice, this, false);
        ImageView priceIcon = (ImageView) view.findViewById(R.id.price_icon);
        TextView priceDesc = (TextView) view.findViewById(R.id.tv_price_des);
        TextView priceView = (TextView) view.findViewById(R.id.tv_price);
        String icon = data.getItemIcon();
        // A null or empty icon URL hides the image with GONE so it takes no space; otherwise the
        // image is shown and loaded by Glide.
        if(TextUtils.isEmpty(icon)) {
            priceIcon.setVisibility(View.GONE);
        }else{
            priceIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(icon).into(priceIcon);
        }
        List<TextSpan> priceSpans = null;
        List<TextSpan> valueSpans = null;
        // Each span list stays null when its source list is null or empty, which skips both its
        // loop and its setText call below.
        if(data.getItemName() != null && data.getItemName().size() > 0) {
            priceSpans = new ArrayList<>();
        }
        if(data.getItemValue() != null && data.getItemValue().size() > 0) {
            valueSpans = new ArrayList<>();
        }
        if(priceSpans != null) {
            for(FinalPrizeBean.ItemNameBean itemNameBean : data.getItemName()) {
                // A non-empty size goes through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException. A non-empty color goes through Color.parseColor, which
                // throws IllegalArgumentException for a string it cannot parse.
                int size = TextUtils.isEmpty(itemNameBean.getSize()) ? 14 : Integer.parseInt(itemNameBean.getSize());
                int color = TextUtils.isEmpty(itemNameBean.getColor()) ? SBApplication.getInstance().getResources().getColor(R.color.bg_6) : Color.parseColor(itemNameBean.getColor());
                priceSpans.add(new TextSpan.Builder(itemNameBean.getContent())
                        .textSize(size)
                        .textColor(color)
                        .build());
            }
        }
        if(valueSpans != null) {
            for(FinalPrizeBean.ItemValueBean valueBean : data.getItemValue()) {
                int size = TextUtils.isEmpty(valueBean.getSize()) ? 18 : Integer.parseInt(valueBean.getSize());
                int color = TextUtils.isEmpty(valueBean.getColor()) ? SBApplication.getInstance().getResources().getColor(R.color.color_f37346) : Color.parseColor(valueBean.getColor());
                valueSpans.add(new TextSpan.Builder(valueBean.getContent())
                        .textSize(size)
                        .textColor(color)
                        .build());
            }
        }
        // Text is set only when spans exist, so a missing name or value leaves whatever text the
        // inflated layout already has in that TextView.
        if(priceSpans != null && priceSpans.size() > 0) {
            priceDesc.setText(Trestle.getFormattedText(priceSpans));
        }
        if(valueSpans != null && valueSpans.size() > 0) {
            priceView.setText(Trestle.getFormattedText(valueSpans));
        }
        return view;
    }

    /**
     * Builds one price info row with the same steps as initFinalPriceView; only the defaults
     * differ: 14 and bg_9 for name spans, 15 and bg_2 for value spans.
     */
    private View initPriceInfView(PriceInfoBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.multilinepice, this, false);
        ImageView priceIcon = (ImageView) view.findViewById(R.id.price_icon);
        TextView priceDesc = (TextView) view.findViewById(R.id.tv_price_des);
        TextView priceView = (TextView) view.findViewById(R.id.tv_price);
        String icon = data.getItemIcon();
        if(TextUtils.isEmpty(icon)) {
            priceIcon.setVisibility(View.GONE);
        }else{
            priceIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(icon).into(priceIcon);
        }
        List<TextSpan> priceSpans = null;
        List<TextSpan> valueSpans = null;
        if(data.getItemName() != null && data.getItemName().size() > 0) {
            priceSpans = new ArrayList<>();
        }
        if(data.getItemValue() != null && data.getItemValue().size() > 0) {
            valueSpans = new ArrayList<>();
        }
        if(priceSpans != null) {
            for(PriceInfoBean.ItemNameBean itemNameBean : data.getItemName()) {
                // Same parsing as the final price row: a non-numeric size or an unparseable color
                // string throws instead of falling back to the default.
                int size = TextUtils.isEmpty(itemNameBean.getSize()) ? 14 : Integer.parseInt(itemNameBean.getSize());
                int color = TextUtils.isEmpty(itemNameBean.getColor()) ? SBApplication.getInstance().getResources().getColor(R.color.bg_9) : Color.parseColor(itemNameBean.getColor());
                priceSpans.add(new TextSpan.Builder(itemNameBean.getContent())
                        .textSize(size)
                        .textColor(color)
                        .build());
            }
        }
        if(valueSpans != null) {
            for(PriceInfoBean.ItemValueBean valueBean : data.getItemValue()) {
                int size = TextUtils.isEmpty(valueBean.getSize()) ? 15 : Integer.parseInt(valueBean.getSize());
                int color = TextUtils.isEmpty(valueBean.getColor()) ? SBApplication.getInstance().getResources().getColor(R.color.bg_2) : Color.parseColor(valueBean.getColor());
                valueSpans.add(new TextSpan.Builder(valueBean.getContent())
                        .textSize(size)
                        .textColor(color)
                        .build());
            }
        }
        if(priceSpans != null && priceSpans.size() > 0) {
            priceDesc.setText(Trestle.getFormattedText(priceSpans));
        }
        if(valueSpans != null && valueSpans.size() > 0) {
            priceView.setText(Trestle.getFormattedText(valueSpans));
        }
        return view;
    }

    /**
     * Called by every constructor so that rows stack top to bottom.
     */
    private void init(){
        setOrientation(VERTICAL);
    }
}
