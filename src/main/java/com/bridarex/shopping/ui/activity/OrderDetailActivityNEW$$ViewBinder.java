/*
 * Connects each annotated view field of the order detail screen to its view in the inflated
 * layout, and wires the customer service text to the screen's click handler. When ButterKnife
 * binds the activity it calls bind with a finder that looks up views in source, and unbind later
 * clears every field that bind filled. Every lookup is required, so a missing id stops binding
 * with an error that names the field. The fields set in bind and unbind must match the @Bind
 * fields declared on the activity.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class OrderDetailActivityNEW$$ViewBinder<T extends OrderDetailActivityNEW> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills the fields in the order they are declared in the activity. Each findRequiredView fails
     * with the quoted description if source lacks the id, and castView converts the found view to
     * the field's declared type, failing with the same kind of description on a type mismatch.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.nameTxt = finder.castView((View) finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'"), R.id.name_txt, "field 'nameTxt'");
        target.phoneTxt = finder.castView((View) finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'"), R.id.phone_txt, "field 'phoneTxt'");
        target.addressTxt = finder.castView((View) finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'"), R.id.address_txt, "field 'addressTxt'");
        target.addressInfoLayout = finder.castView((View) finder.findRequiredView(source, R.id.address_info_layout, "field 'addressInfoLayout'"), R.id.address_info_layout, "field 'addressInfoLayout'");
        // The customer service view is looked up once and used both for the field and for the
        // click listener, which is why its description names both.
        View view = (View) finder.findRequiredView(source, R.id.customer_service_txt, "field 'customer_service_txt' and method 'onCustomerServiceListener'");
        target.customer_service_txt = finder.castView(view, R.id.customer_service_txt, "field 'customer_service_txt'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being dispatched, so a double tap reaches onCustomerServiceListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onCustomerServiceListener();
            }
        });
        target.orderActionLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_action_layout, "field 'orderActionLayout'"), R.id.order_action_layout, "field 'orderActionLayout'");
        // lineBottom is declared as a plain View, so its lookup needs no cast step.
        target.lineBottom = (View) finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.rightActionBtn = finder.castView((View) finder.findRequiredView(source, R.id.right_order_action, "field 'rightActionBtn'"), R.id.right_order_action, "field 'rightActionBtn'");
        target.centerActionBtn = finder.castView((View) finder.findRequiredView(source, R.id.center_order_action, "field 'centerActionBtn'"), R.id.center_order_action, "field 'centerActionBtn'");
        target.oneActionBtn = finder.castView((View) finder.findRequiredView(source, R.id.btn_one_order, "field 'oneActionBtn'"), R.id.btn_one_order, "field 'oneActionBtn'");
        target.mStateTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_state_txt, "field 'mStateTxt'"), R.id.order_state_txt, "field 'mStateTxt'");
        target.mIVStatusIcon = finder.castView((View) finder.findRequiredView(source, R.id.order_status_icon, "field 'mIVStatusIcon'"), R.id.order_status_icon, "field 'mIVStatusIcon'");
        target.rl_lineprice = finder.castView((View) finder.findRequiredView(source, R.id.rl_lineprice, "field 'rl_lineprice'"), R.id.rl_lineprice, "field 'rl_lineprice'");
        target.ll_goods_info = finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_info, "field 'll_goods_info'"), R.id.ll_goods_info, "field 'll_goods_info'");
        target.orderStateLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_state_layout, "field 'orderStateLayout'"), R.id.order_state_layout, "field 'orderStateLayout'");
        target.countdown_layout = finder.castView((View) finder.findRequiredView(source, R.id.countdown_layout, "field 'countdown_layout'"), R.id.countdown_layout, "field 'countdown_layout'");
        target.orderNumTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_num_txt, "field 'orderNumTxt'"), R.id.order_num_txt, "field 'orderNumTxt'");
        target.orderRemarkTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_remark_txt, "field 'orderRemarkTxt'"), R.id.order_remark_txt, "field 'orderRemarkTxt'");
        target.submitTimeTxt = finder.castView((View) finder.findRequiredView(source, R.id.submit_time_txt, "field 'submitTimeTxt'"), R.id.submit_time_txt, "field 'submitTimeTxt'");
        target.cloneInfoTxt = finder.castView((View) finder.findRequiredView(source, R.id.clone_info_txt, "field 'cloneInfoTxt'"), R.id.clone_info_txt, "field 'cloneInfoTxt'");
        target.orderStatusTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_status_txt, "field 'orderStatusTxt'"), R.id.order_status_txt, "field 'orderStatusTxt'");
        target.orderStatusDesTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_status_des_txt, "field 'orderStatusDesTxt'"), R.id.order_status_des_txt, "field 'orderStatusDesTxt'");
    }

    /**
     * Sets every field bound above back to null so the activity stops holding its views. The click
     * listener stays attached to the view itself.
     */
    @Override
    public void unbind(T target) {
        target.nameTxt = null;
        target.phoneTxt = null;
        target.addressTxt = null;
        target.addressInfoLayout = null;
        target.customer_service_txt = null;
        target.orderActionLayout = null;
        target.lineBottom = null;
        target.rightActionBtn = null;
        target.centerActionBtn = null;
        target.oneActionBtn = null;
        target.mStateTxt = null;
        target.mIVStatusIcon = null;
        target.rl_lineprice = null;
        target.ll_goods_info = null;
        target.orderStateLayout = null;
        target.countdown_layout = null;
        target.orderNumTxt = null;
        target.orderRemarkTxt = null;
        target.submitTimeTxt = null;
        target.cloneInfoTxt = null;
        target.orderStatusTxt = null;
        target.orderStatusDesTxt = null;
    }
}
