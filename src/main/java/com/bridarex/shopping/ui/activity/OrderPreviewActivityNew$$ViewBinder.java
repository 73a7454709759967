/*
 * Connects the order preview screen's views to its fields and click handlers, and clears those
 * fields again. bind looks up each required view by resource id in the source through the
 * ButterKnife Finder, casts it to the field's type and assigns it to the target. Two more views
 * only get debouncing click listeners that call back into the activity. unbind nulls the same
 * fourteen view fields, so the activity stops holding its views. bind must run before the activity
 * touches any of these fields.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class OrderPreviewActivityNew$$ViewBinder<T extends com.bridarex.shopping.ui.activity.OrderPreviewActivityNew> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a text naming the field or method. For a required view, a missing id
     * makes ButterKnife fail with a message saying which binding broke, rather than handing back
     * null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_address_view, "field 'addAddressView'");
        // castView converts the found view to the field's declared type, so a layout whose view
        // has another class fails here at bind time instead of later in the activity.
        target.addAddressView = finder.castView(view, R.id.add_address_view, "field 'addAddressView'");
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
        target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
        view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
        target.addressTxt = finder.castView(view, R.id.address_txt, "field 'addressTxt'");
        view = finder.findRequiredView(source, R.id.address_info_layout, "field 'addressInfoLayout'");
        target.addressInfoLayout = finder.castView(view, R.id.address_info_layout, "field 'addressInfoLayout'");
        view = finder.findRequiredView(source, R.id.order_info_layout, "field 'orderInfoLayout'");
        target.orderInfoLayout = finder.castView(view, R.id.order_info_layout, "field 'orderInfoLayout'");
        view = finder.findRequiredView(source, R.id.freight_tv, "field 'freight_tv'");
        target.freight_tv = finder.castView(view, R.id.freight_tv, "field 'freight_tv'");
        view = finder.findRequiredView(source, R.id.et_note, "field 'et_note'");
        target.et_note = finder.castView(view, R.id.et_note, "field 'et_note'");
        view = finder.findRequiredView(source, R.id.order_total_price, "field 'order_total_price'");
        target.order_total_price = finder.castView(view, R.id.order_total_price, "field 'order_total_price'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
        target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
        view = finder.findRequiredView(source, R.id.order_logistics, "field 'order_logistics'");
        target.order_logistics = finder.castView(view, R.id.order_logistics, "field 'order_logistics'");
        view = finder.findRequiredView(source, R.id.order_total_goods_amount, "field 'order_total_goods_amount'");
        target.order_total_goods_amount = finder.castView(view, R.id.order_total_goods_amount, "field 'order_total_goods_amount'");
        view = finder.findRequiredView(source, R.id.ll_goods_info, "field 'll_goods_info'");
        target.ll_goods_info = finder.castView(view, R.id.ll_goods_info, "field 'll_goods_info'");
        view = finder.findRequiredView(source, R.id.rg_payway, "field 'rg_payway'");
        target.rg_payway = finder.castView(view, R.id.rg_payway, "field 'rg_payway'");
        // The address row is looked up only to attach a listener and is stored in no field, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_address_info, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a double tap reaches onClick once; the clicked view p0 is not passed on.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
        // The buy button is wired the same way, but to onBtnClick.
        view = finder.findRequiredView(source, R.id.btn_buy, "method 'onBtnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onBtnClick();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views and still
     * reference target.
     */
    @Override public void unbind(T target) {
        target.addAddressView = null;
        target.nameTxt = null;
        target.phoneTxt = null;
        target.addressTxt = null;
        target.addressInfoLayout = null;
        target.orderInfoLayout = null;
        target.freight_tv = null;
        target.et_note = null;
        target.order_total_price = null;
        target.tv_total_price = null;
        target.order_logistics = null;
        target.order_total_goods_amount = null;
        target.ll_goods_info = null;
        target.rg_payway = null;
    }
}
