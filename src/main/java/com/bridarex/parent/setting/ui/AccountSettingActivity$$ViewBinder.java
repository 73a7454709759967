/*
 * Butter Knife binder for the account settings screen. bind looks up each view by id in source,
 * stores the typed view in the activity's fields, and wires click listeners that forward to the
 * activity's handlers; unbind clears the fields. findRequiredView fails with the given description
 * text if a view is absent, so every id here must exist in the layout.
 */
package com.bridarex.parent.setting.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.FontTextView;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvWxName = finder.castView((View) finder.findRequiredView(
                source, R.id.wx_name_tv, "field 'tvWxName'"), R.id.wx_name_tv, "field 'tvWxName'");
        target.tvWxNameTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.wx_bind_title_tv, "field 'tvWxNameTitle'"), R.id.wx_bind_title_tv, "field 'tvWxNameTitle'");
        View view;
        view = finder.findRequiredView(source, R.id.rrl_band, "field 'rrlBand' and method 'clickBand'");
        target.rrlBand = finder.castView(view, R.id.rrl_band, "field 'rrlBand'");
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so handlers
        // are not run for each tap of a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBand();
            }
        });

        view = finder.findRequiredView(source, R.id.rll_change_pwd, "field 'rrlPwd' and method 'clickPwd'");
        target.rrlPwd = finder.castView(view, R.id.rll_change_pwd, "field 'rrlPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPwd();
            }
        });

        target.tv_phone = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        // This row has no field; the view is looked up only to attach its listener.
        view = finder.findRequiredView(source, R.id.rll_modify_phone, "method 'onModifyPhone'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onModifyPhone();
            }
        });
        view = finder.findRequiredView(source, R.id.rll_bind_wx, "method 'bindWxClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                // Passes the clicked view on, because bindWxClick dispatches on its id.
                target.bindWxClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views and still hold target.
        target.tvWxName = null;
        target.tvWxNameTitle = null;
        target.rrlBand = null;
        target.rrlPwd = null;
        target.tv_phone = null;
    }
}
