/*
 * Shows the details of one refund request as a single inflated block inside a vertical
 * LinearLayout. setData checks the detail and its refund info, clears the old children and adds
 * the block built by initFinalPriceView. That method copies the text fields, hides the express
 * rows or the return-count and voucher rows depending on the data, and sizes a voucher image
 * adapter at one third of the remaining width.
 */
package com.bridarex.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.shopping.adapter.SimpleImageGridAdapter;
import com.bridarex.shopping.model.RefundOrderDetail;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NestedGridView;
import com.quatevex.common.utils.DensityUtils;

import java.util.ArrayList;

public class MultiLineRefundInfoLayout extends LinearLayout {

    private Context context;

    public MultiLineRefundInfoLayout(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public MultiLineRefundInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public MultiLineRefundInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * A null detail or null refund info returns early and leaves any previous block in place;
     * otherwise the old block is removed, so only one block is shown after each successful call.
     */
    public void setData(RefundOrderDetail refundrefundDetail){
        if (null==refundrefundDetail || null== refundrefundDetail.getRefundInfo()){
            return;
        }
        removeAllViews();
            View itemLayout = initFinalPriceView(refundrefundDetail);
            addView(itemLayout);

    }

    /**
     * Builds the whole refund block; it calls getRefundInfo repeatedly and relies on setData
     * having checked that it is non-null.
     */
    private View initFinalPriceView(RefundOrderDetail refundrefundDetail) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_multiline_refund_info, this, false);
        FontTextView orderNumber = (FontTextView) view.findViewById(R.id.ftv_order_number);
        FontTextView refundReason = (FontTextView) view.findViewById(R.id.ftv_refund_reason);
        FontTextView refundNumber = (FontTextView) view.findViewById(R.id.ftv_refund_number);
        FontTextView refundNumberTxt = (FontTextView) view.findViewById(R.id.refund_number_txt);
        FontTextView refundAmount = (FontTextView) view.findViewById(R.id.ftv_refund_amount);
        FontTextView refundMethod = (FontTextView) view.findViewById(R.id.ftv_refund_method);
        FontTextView userMessage = (FontTextView) view.findViewById(R.id.ftv_user_message);
        FontTextView expressCompany = (FontTextView) view.findViewById(R.id.ftv_express_company);
        FontTextView expressNumber = (FontTextView) view.findViewById(R.id.ftv_express_number);
        FontTextView expressCompanyTxt = (FontTextView) view.findViewById(R.id.express_company_txt);
        FontTextView expressNumberTxt = (FontTextView) view.findViewById(R.id.express_number_txt);
        FontTextView returnOrderCertificateTxt = (FontTextView) view.findViewById(R.id.return_order_certificate);
        NestedGridView orderCertificateGrid = (NestedGridView) view.findViewById(R.id.grid_order_certificate);
        LinearLayout returnOrderCertificateLinearLayout = (LinearLayout) view.findViewById(R.id.return_order_certificate_li);
        orderNumber.setText(refundrefundDetail.getRefundInfo().getOrderNo());
        refundReason.setText(refundrefundDetail.getRefundInfo().getReasonInfo());
        refundNumber.setText(refundrefundDetail.getRefundInfo().getGoodsNum());
        refundAmount.setText(refundrefundDetail.getRefundInfo().getApplyMoney());
        refundMethod.setText(refundrefundDetail.getRefundInfo().getMethodInfo());
        userMessage.setText(refundrefundDetail.getRefundInfo().getUserNote());
        // Express company and tracking number are shown only when an address exists and its
        // company code is non-empty; otherwise both values and their labels are hidden.
        if (refundrefundDetail.getAddress() != null && !TextUtils.isEmpty(refundrefundDetail.getAddress().getCompanyCode()) ) {
            expressCompany.setText(refundrefundDetail.getAddress().getCompany());
            expressNumber.setText(refundrefundDetail.getAddress().getCompanyCode());
        }else{
            expressCompany.setVisibility(GONE);
            expressNumber.setVisibility(GONE);
            expressCompanyTxt.setVisibility(GONE);
            expressNumberTxt.setVisibility(GONE);
        }
        // A back type of exactly "1" hides the refund count with its label and the voucher section
        // container; any other value, including empty or null, leaves them visible.
        if (!TextUtils.isEmpty(refundrefundDetail.getBackType()) && refundrefundDetail.getBackType().equals("1")){
            refundNumberTxt.setVisibility(GONE);
            refundNumber.setVisibility(GONE);
            returnOrderCertificateLinearLayout.setVisibility(GONE);
        }
        ArrayList images = (ArrayList) refundrefundDetail.getRefundInfo().getVoucher();
        if ( images != null && images.size() > 0 ){
                // The view was just inflated and has not yet been laid out, so getWidth() returns
                // 0 here and the 60dp fallback applies.
                int width = returnOrderCertificateTxt.getWidth()>0?returnOrderCertificateTxt.getWidth(): DensityUtils.dip2px(getContext(),60);
                // The space left for the voucher grid is the screen width minus the label width
                // minus 50dp, split into three cells. For example, on a 1080px screen at density
                // 3, 1080 - 180 - 150 = 750, which gives 250px per image after integer division.
                int width3 = DensityUtils.getScreenWidth(getContext()) - width - DensityUtils.dip2px(getContext(),50);
                Log.e("SimpleImageGridAdapter","SimpleImageGridAdapter:  " + images.size()  + " width: " + width3/3 );
                SimpleImageGridAdapter mAdapter = new SimpleImageGridAdapter(getContext(), images, width3/3 );
                orderCertificateGrid.setAdapter(mAdapter);
        }
        return view;
    }

    private void init(){
        setOrientation(VERTICAL);
    }


}
