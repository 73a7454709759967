/*
 * Looks up each required view of the order preview screen by resource id, casts it to the type of
 * the matching activity field and stores it there, then attaches debounced click listeners that
 * forward to the activity's onClick and onBtnClick. unbind clears the same nine view fields so the
 * activity no longer holds those views, while the click listeners stay on the views. bind must run
 * once the layout exists in source, because every lookup is required.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.shopping.view.MultiLinePrice;
import com.calvorix.view.FontTextView;

public class OrderPreviewActivity$$ViewBinder<T extends OrderPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. castView converts each result to the field's
        // declared type. The quoted string names the field or method in the error raised when the
        // id is absent or the cast fails.
        View view;
        view = (View) finder.findRequiredView(source, R.id.add_address_view, "field 'addAddressView'");
        target.addAddressView = (FontTextView) finder.castView(view, R.id.add_address_view, "field 'addAddressView'");
        view = (View) finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = (FontTextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = (View) finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
        target.phoneTxt = (FontTextView) finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
        view = (View) finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
        target.addressTxt = (FontTextView) finder.castView(view, R.id.address_txt, "field 'addressTxt'");
        view = (View) finder.findRequiredView(source, R.id.address_info_layout, "field 'addressInfoLayout'");
        target.addressInfoLayout = (RelativeLayout) finder.castView(view, R.id.address_info_layout, "field 'addressInfoLayout'");
        view = (View) finder.findRequiredView(source, R.id.order_info_layout, "field 'orderInfoLayout'");
        target.orderInfoLayout = (LinearLayout) finder.castView(view, R.id.order_info_layout, "field 'orderInfoLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_lineprice, "field 'rl_lineprice'");
        target.rl_lineprice = (MultiLinePrice) finder.castView(view, R.id.rl_lineprice, "field 'rl_lineprice'");
        view = (View) finder.findRequiredView(source, R.id.ll_goods_info, "field 'll_goods_info'");
        target.ll_goods_info = (LinearLayout) finder.castView(view, R.id.ll_goods_info, "field 'll_goods_info'");
        view = (View) finder.findRequiredView(source, R.id.rg_payway, "field 'rg_payway'");
        target.rg_payway = (LinearLayout) finder.castView(view, R.id.rg_payway, "field 'rg_payway'");
        // The address row opens address selection. DebouncingOnClickListener drops a click that
        // arrives right after another one, on top of the activity's own fast-click check.
        view = (View) finder.findRequiredView(source, R.id.rl_address_info, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The buy button starts the payment flow through onBtnClick, which only calls goToPay.
        view = (View) finder.findRequiredView(source, R.id.btn_buy, "method 'onBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only view fields are cleared, in the same order bind set them. Leaving one out would
        // keep that view referenced after unbind.
        target.addAddressView = null;
        target.nameTxt = null;
        target.phoneTxt = null;
        target.addressTxt = null;
        target.addressInfoLayout = null;
        target.orderInfoLayout = null;
        target.rl_lineprice = null;
        target.ll_goods_info = null;
        target.rg_payway = null;
    }
}
