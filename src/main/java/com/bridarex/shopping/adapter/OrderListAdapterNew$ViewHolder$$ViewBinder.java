/*
 * Connects each field of the order-list row holder to the view with the matching id inside an
 * inflated row, and later disconnects them. `bind` looks up every id under `source` through the
 * finder. A missing id makes the finder fail with the quoted field description. Each found view is
 * then cast to the field's declared type. `unbind` sets the same fields back to null, so the
 * holder stops referring to that row's views. The adapter triggers `bind` once per newly inflated
 * row, with the holder as target and the row view as source, so every bound field is set before
 * `getView` reads it.
 */
package com.bridarex.shopping.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * ButterKnife finds this binder by the holder's class name followed by "$$ViewBinder", so the name
 * must follow the holder class. The type bound on T lets the code assign the holder's
 * package-private fields, which only works because both classes share this package.
 */
public class OrderListAdapterNew$ViewHolder$$ViewBinder<T extends OrderListAdapterNew.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The fields are looked up one after another in declaration order. If `findRequiredView` fails
     * for one id, the exception leaves every later field unassigned, so a layout must contain all
     * of these ids.
     */
    @Override
    public void bind(final ButterKnife.Finder finder,
            final T target,
            Object source) {
        // One local variable is reused as scratch for every lookup; only its latest value matters
        // at each assignment.
        View view;
        view = finder.findRequiredView(source, R.id.view_divider,
                "field \'view_divider\'");
        // `view_divider`, `item_line` and `item_line2` are declared as plain View, so the found
        // view is stored without a cast.
        target.view_divider = view;
        view = finder.findRequiredView(source, R.id.rl_order_num_status,
                "field \'rl_order_num_status\'");
        // `castView` converts the found view to the field's type. The id and field text are passed
        // again so that a type mismatch between layout and holder is reported against the right
        // field.
        target.rl_order_num_status = finder.castView(view,
                R.id.rl_order_num_status, "field \'rl_order_num_status\'");
        view = finder.findRequiredView(source, R.id.order_number_txt,
                "field \'order_number_txt\'");
        target.order_number_txt = finder.castView(view,
                R.id.order_number_txt, "field \'order_number_txt\'");
        view = finder.findRequiredView(source, R.id.order_status,
                "field \'order_status\'");
        target.order_status = finder.castView(view, R.id.order_status,
                "field \'order_status\'");
        view = finder.findRequiredView(source, R.id.rl_content,
                "field \'rl_content\'");
        target.rl_content = finder.castView(view, R.id.rl_content,
                "field \'rl_content\'");
        view = finder.findRequiredView(source, R.id.imageview,
                "field \'imageview\'");
        target.imageview = finder.castView(view, R.id.imageview,
                "field \'imageview\'");
        view = finder.findRequiredView(source, R.id.name_txt,
                "field \'name_txt\'");
        target.name_txt = finder.castView(view, R.id.name_txt,
                "field \'name_txt\'");
        view = finder.findRequiredView(source, R.id.order_des_txt,
                "field \'order_des_txt\'");
        target.order_des_txt = finder.castView(view, R.id.order_des_txt,
                "field \'order_des_txt\'");
        view = finder.findRequiredView(source, R.id.price_rmb_txt,
                "field \'price_rmb_txt\'");
        target.price_rmb_txt = finder.castView(view, R.id.price_rmb_txt,
                "field \'price_rmb_txt\'");
        view = finder.findRequiredView(source, R.id.order_num_txt,
                "field \'order_num_txt\'");
        target.order_num_txt = finder.castView(view, R.id.order_num_txt,
                "field \'order_num_txt\'");
        view = finder.findRequiredView(source, R.id.order_inreturn_txt,
                "field \'order_inreturn_txt\'");
        target.order_inreturn_txt = finder.castView(view,
                R.id.order_inreturn_txt, "field \'order_inreturn_txt\'");
        // Like `view_divider`, this separator is only shown or hidden by the adapter, so no
        // narrower type is needed.
        view = finder.findRequiredView(source, R.id.item_line,
                "field \'item_line\'");
        target.item_line = view;
        view = finder.findRequiredView(source, R.id.rl_order_money,
                "field \'rl_order_money\'");
        target.rl_order_money = finder.castView(view,
                R.id.rl_order_money, "field \'rl_order_money\'");
        view = finder.findRequiredView(source, R.id.rl_noraml_order,
                "field \'rl_noraml_order\'");
        target.rl_noraml_order = finder.castView(view,
                R.id.rl_noraml_order, "field \'rl_noraml_order\'");
        view = finder.findRequiredView(source, R.id.order_total_price,
                "field \'order_total_price\'");
        target.order_total_price = finder.castView(view,
                R.id.order_total_price, "field \'order_total_price\'");
        view = finder.findRequiredView(source, R.id.order_logistics,
                "field \'order_logistics\'");
        target.order_logistics = finder.castView(view,
                R.id.order_logistics, "field \'order_logistics\'");
        view = finder.findRequiredView(source, R.id.order_total_goods_amount,
                "field \'order_total_goods_amount\'");
        target.order_total_goods_amount = finder.castView(view,
                R.id.order_total_goods_amount,
                "field \'order_total_goods_amount\'");
        view = finder.findRequiredView(source, R.id.rl_sale_return_order,
                "field \'rl_sale_return_order\'");
        target.rl_sale_return_order = finder.castView(view,
                R.id.rl_sale_return_order, "field \'rl_sale_return_order\'");
        view = finder.findRequiredView(source, R.id.ftv_retrun_price,
                "field \'ftv_retrun_price\'");
        target.ftv_retrun_price = finder.castView(view,
                R.id.ftv_retrun_price, "field \'ftv_retrun_price\'");
        view = finder.findRequiredView(source, R.id.ftv_total_price,
                "field \'ftv_total_price\'");
        target.ftv_total_price = finder.castView(view,
                R.id.ftv_total_price, "field \'ftv_total_price\'");
        // The second separator sits next to the payment bar; the adapter toggles both together.
        view = finder.findRequiredView(source, R.id.item_line2,
                "field \'item_line2\'");
        target.item_line2 = view;
        view = finder.findRequiredView(source, R.id.rl_payment,
                "field \'rl_payment\'");
        target.rl_payment = finder.castView(view, R.id.rl_payment,
                "field \'rl_payment\'");
        view = finder.findRequiredView(source, R.id.btn_cancel_order,
                "field \'btn_cancel_order\'");
        target.btn_cancel_order = finder.castView(view,
                R.id.btn_cancel_order, "field \'btn_cancel_order\'");
        view = finder.findRequiredView(source, R.id.btn_pay_order,
                "field \'btn_pay_order\'");
        target.btn_pay_order = finder.castView(view, R.id.btn_pay_order,
                "field \'btn_pay_order\'");
        view = finder.findRequiredView(source, R.id.btn_one_order,
                "field \'btn_one_order\'");
        target.btn_one_order = finder.castView(view, R.id.btn_one_order,
                "field \'btn_one_order\'");
    }

    /**
     * Clears exactly the fields that `bind` sets, in the same order. `defaultStatusColors` is not
     * a bound field and is left untouched.
     */
    @Override
    public void unbind(final T target) {
        target.view_divider = null;
        target.rl_order_num_status = null;
        target.order_number_txt = null;
        target.order_status = null;
        target.rl_content = null;
        target.imageview = null;
        target.name_txt = null;
        target.order_des_txt = null;
        target.price_rmb_txt = null;
        target.order_num_txt = null;
        target.order_inreturn_txt = null;
        target.item_line = null;
        target.rl_order_money = null;
        target.rl_noraml_order = null;
        target.order_total_price = null;
        target.order_logistics = null;
        target.order_total_goods_amount = null;
        target.rl_sale_return_order = null;
        target.ftv_retrun_price = null;
        target.ftv_total_price = null;
        target.item_line2 = null;
        target.rl_payment = null;
        target.btn_cancel_order = null;
        target.btn_pay_order = null;
        target.btn_one_order = null;
    }
}
