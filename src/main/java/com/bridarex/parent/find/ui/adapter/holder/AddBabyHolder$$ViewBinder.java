/*
 * ButterKnife binder for AddBabyHolder. It finds the required tv_see_come_here view, casts it to
 * TextView for the tvSeeComeHere field, and clears that field on unbind.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AddBabyHolder$$ViewBinder<T extends AddBabyHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.tvSeeComeHere = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_see_come_here, "field 'tvSeeComeHere'"), R.id.tv_see_come_here, "field 'tvSeeComeHere'");

    }

    @Override
    public void unbind(T target) {
        target.tvSeeComeHere = null;
    }
}
