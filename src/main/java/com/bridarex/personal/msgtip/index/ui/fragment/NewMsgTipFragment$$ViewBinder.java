/*
 * Connects the fragment's ten view fields to their layout views. bind looks each id up in the
 * source, casts the view to the field's type and assigns it, and unbind clears the same fields.
 * bind must run after the layout exists and before any field is used. unbind drops the view
 * references so the fragment does not keep them after its views are gone.
 */
package com.bridarex.personal.msgtip.index.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.ToggleButton;

public class NewMsgTipFragment$$ViewBinder<T extends  NewMsgTipFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // If the id is absent, findRequiredView raises an error naming the field instead of
        // leaving it null. castView reports the same description if the view has the wrong type.
        target.relMsg = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rel_msg, "field 'relMsg'"), R.id.rel_msg, "field 'relMsg'");
        target.tvMsgtip = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_msgtip, "field 'tvMsgtip'"), R.id.tv_msgtip, "field 'tvMsgtip'");
        target.imgMsgtipIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_msgtip_icon, "field 'imgMsgtipIcon'"), R.id.img_msgtip_icon, "field 'imgMsgtipIcon'");
        target.tvSign = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'"), R.id.tv_sign, "field 'tvSign'");
        target.tbLeave = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.tb_leave, "field 'tbLeave'"), R.id.tb_leave, "field 'tbLeave'");
        target.tbCookbook = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.tb_cookbook, "field 'tbCookbook'"), R.id.tb_cookbook, "field 'tbCookbook'");
        target.tbGrowup = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.tb_growup, "field 'tbGrowup'"), R.id.tb_growup, "field 'tbGrowup'");
        target.tbVideoplay = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.tb_videoplay, "field 'tbVideoplay'"), R.id.tb_videoplay, "field 'tbVideoplay'");
        target.tbDiscount = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.tb_discount, "field 'tbDiscount'"), R.id.tb_discount, "field 'tbDiscount'");
        target.tbCheck = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.tb_check, "field 'tbCheck'"), R.id.tb_check, "field 'tbCheck'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is reset here, so a new bound field needs a line in both
        // methods.
        target.relMsg = null;
        target.tvMsgtip = null;
        target.imgMsgtipIcon = null;
        target.tvSign = null;
        target.tbLeave = null;
        target.tbCookbook = null;
        target.tbGrowup = null;
        target.tbVideoplay = null;
        target.tbDiscount = null;
        target.tbCheck = null;
    }
}
