/*
 * Generated binder for PostWithDrawCrashActivity: bind finds six TextViews by resource id in
 * source and casts each into the matching package-visible field of the target, and unbind sets all
 * six fields back to null.
 */
package com.bridarex.parenting.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PostWithDrawCrashActivity$$ViewBinder<T extends com.bridarex.parenting.ui.activity.PostWithDrawCrashActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup goes through findRequiredView, so a layout lacking any one of these six ids
        // fails binding with that field's name in the message; the casts also fail if a view found
        // is not a TextView.
        target.tv_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
        target.tv_tax_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tax_num, "field 'tv_tax_num'"), R.id.tv_tax_num, "field 'tv_tax_num'");
        target.tv_des = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'"), R.id.tv_des, "field 'tv_des'");
        target.tv_true_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_true_money, "field 'tv_true_money'"), R.id.tv_true_money, "field 'tv_true_money'");
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_submit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views, so the target must be
        // bound again before any of them is touched.
        target.tv_money = null;
        target.tv_tax_num = null;
        target.tv_des = null;
        target.tv_true_money = null;
        target.tv_time = null;
        target.tv_submit = null;
    }
}
