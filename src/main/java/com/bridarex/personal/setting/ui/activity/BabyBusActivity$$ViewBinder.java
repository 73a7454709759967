/*
 * Binds the bus screen's views by resource id into the activity's package-visible fields, and
 * routes clicks on four views to the activity's single onClick method. bind must run after the
 * layout is inflated, because every lookup goes through the finder on that root. ButterKnife's
 * findRequiredView fails when an id is missing from the layout, and the quoted description names
 * the field or method in that error. unbind clears only the six fields.
 */
package com.bridarex.personal.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.bridarex.R;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * butterknife的viewbinder
 */
public class BabyBusActivity$$ViewBinder<T extends BabyBusActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root the finder searches, usually the activity itself. Fields bound with a
     * listener reuse the same view from one lookup, so the cast and the listener refer to the same
     * widget.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tbTitle = (ToolBarView) finder.castView((View) finder.findRequiredView(source, R.id.tb_babybus, "field 'tbTitle'"), R.id.tb_babybus, "field 'tbTitle'");
        target.mTvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.moveto_bus, "field 'mMovetoBus' and method 'onClick'");
        target.mMovetoBus = (ImageView) finder.castView(view, R.id.moveto_bus, "field 'mMovetoBus'");
        // DebouncingOnClickListener drops a rapid repeat click before doClick runs. Every
        // clickable view forwards to the same target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.moveto_myself, "field 'mMovetoMyself' and method 'onClick'");
        target.mMovetoMyself = (ImageView) finder.castView(view, R.id.moveto_myself, "field 'mMovetoMyself'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // seeing_bus gets a listener but no field. The activity looks it up itself with
        // findViewById when toggling its icon.
        view = (View) finder.findRequiredView(source, R.id.seeing_bus, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tel, "field 'mTel' and method 'onClick'");
        target.mTel = (TextView) finder.castView(view, R.id.tel, "");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the field references are nulled. The click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tbTitle = null;
        target.mTvTips = null;
        target.mapView = null;
        target.mMovetoBus = null;
        target.mMovetoMyself = null;
        target.mTel = null;
    }
}
