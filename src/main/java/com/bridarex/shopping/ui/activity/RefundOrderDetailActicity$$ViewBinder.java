/*
 * Copies views from an inflated refund-detail layout into the matching fields of a
 * RefundOrderDetailActicity, and clears those fields again. ButterKnife calls bind once the layout
 * exists, passing a Finder that knows how to search the given source, and later calls unbind; in
 * between, the activity code uses the fields freely. Each assignment pairs one resource id with
 * one field, so adding a bound view means adding a line to bind and a matching null in unbind. The
 * binder writes the fields directly, which works because they are package-private and both classes
 * share a package.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.shopping.view.CollapseLayout;
import com.bridarex.shopping.view.MultiLineRefundInfoLayout;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontButton;

/**
 * The type bound T lets the same binder serve the activity or any subclass of it, since only the
 * inherited fields are touched.
 */
public class RefundOrderDetailActicity$$ViewBinder<T extends RefundOrderDetailActicity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every view is required: findRequiredView fails with the quoted field description when
        // the id is missing from the source, and castView fails with the same description when the
        // view is not of the field's type. A layout edit that drops or retypes one of these ids
        // therefore stops binding here rather than later with a null. The lookups run in the
        // listed order, and the first failure ends the method, leaving later fields unset.
        target.order_number_txt = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.order_number_txt, "field 'order_number_txt'"), com.bridarex.R.id.order_number_txt, "field 'order_number_txt'");
        target.order_status = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.order_status, "field 'order_status'"), com.bridarex.R.id.order_status, "field 'order_status'");
        target.order_inreturn_txt = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.order_inreturn_txt, "field 'order_inreturn_txt'"), com.bridarex.R.id.order_inreturn_txt, "field 'order_inreturn_txt'");
        // rl_content is typed as a plain ViewGroup, so any container in the layout passes the
        // cast.
        target.rl_content = (ViewGroup) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.rl_content, "field 'rl_content'"), com.bridarex.R.id.rl_content, "field 'rl_content'");
        target.imageview = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.imageview, "field 'imageview'"), com.bridarex.R.id.imageview, "field 'imageview'");
        target.order_num_txt = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.order_num_txt, "field 'order_num_txt'"), com.bridarex.R.id.order_num_txt, "field 'order_num_txt'");
        target.name_txt = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.name_txt, "field 'name_txt'"), com.bridarex.R.id.name_txt, "field 'name_txt'");
        target.order_des_txt = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.order_des_txt, "field 'order_des_txt'"), com.bridarex.R.id.order_des_txt, "field 'order_des_txt'");
        target.price_rmb_txt = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.price_rmb_txt, "field 'price_rmb_txt'"), com.bridarex.R.id.price_rmb_txt, "field 'price_rmb_txt'");
        // For the custom layout types the view in the layout must be the declared class or a
        // subclass of it, or castView rejects it.
        target.rl_line_info = (MultiLineRefundInfoLayout) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.rl_line_info, "field 'rl_line_info'"), com.bridarex.R.id.rl_line_info, "field 'rl_line_info'");
        target.logistics_view_li = (CollapseLayout) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.logistics_view_li, "field 'logistics_view_li'"), com.bridarex.R.id.logistics_view_li, "field 'logistics_view_li'");
        target.logistics_informationview = (ListView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.logistics_informationview, "field 'logistics_informationview'"), com.bridarex.R.id.logistics_informationview, "field 'logistics_informationview'");
        target.iv_show_progress = (ImageView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.iv_show_progress, "field 'iv_show_progress'"), com.bridarex.R.id.iv_show_progress, "field 'iv_show_progress'");
        target.tv_aftermarket_progress = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.tv_aftermarket_progress, "field 'tv_aftermarket_progress'"), com.bridarex.R.id.tv_aftermarket_progress, "field 'tv_aftermarket_progress'");
        target.btn_return_shipping = (FontButton) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.btn_return_shipping, "field 'btn_return_shipping'"), com.bridarex.R.id.btn_return_shipping, "field 'btn_return_shipping'");
        target.btn_view_logistics = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.btn_view_logistics, "field 'btn_view_logistics'"), com.bridarex.R.id.btn_view_logistics, "field 'btn_view_logistics'");
        target.btn_change_logistics = (TextView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.btn_change_logistics, "field 'btn_change_logistics'"), com.bridarex.R.id.btn_change_logistics, "field 'btn_change_logistics'");
        target.scroll_refund_detail = (ScrollView) finder.castView((View) finder.findRequiredView(source, com.bridarex.R.id.scroll_refund_detail, "field 'scroll_refund_detail'"), com.bridarex.R.id.scroll_refund_detail, "field 'scroll_refund_detail'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, in the same order, so the activity no longer refers to
        // views of the old layout; any field added to bind needs a matching line here, or it keeps
        // pointing at the old view.
        target.order_number_txt = null;
        target.order_status = null;
        target.order_inreturn_txt = null;
        target.rl_content = null;
        target.imageview = null;
        target.order_num_txt = null;
        target.name_txt = null;
        target.order_des_txt = null;
        target.price_rmb_txt = null;
        target.rl_line_info = null;
        target.logistics_view_li = null;
        target.logistics_informationview = null;
        target.iv_show_progress = null;
        target.tv_aftermarket_progress = null;
        target.btn_return_shipping = null;
        target.btn_view_logistics = null;
        target.btn_change_logistics = null;
        target.scroll_refund_detail = null;
    }
}
