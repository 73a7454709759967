/*
 * Binds BabyBusActivity's views by id and wires their clicks. bind looks up each required view,
 * casts it into the matching target field and gives four views a click listener that forwards to
 * target.onClick. unbind nulls the same five fields, so the activity must not touch them
 * afterwards.
 */
package com.bridarex.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.bridarex.R;

public class BabyBusActivity$$ViewBinder<T extends BabyBusActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails instead of returning null when the id is absent; the description
		// string names the field or method in that failure.
		view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
		target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
		view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
		target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
		view = finder.findRequiredView(source, R.id.moveto_bus, "field 'mMovetoBus' and method 'onClick'");
		target.mMovetoBus = finder.castView(view, R.id.moveto_bus, "field 'mMovetoBus'");
		// The debouncing listener drops rapid repeat taps; all four views share onClick, which
		// switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.moveto_myself, "field 'mMovetoMyself' and method 'onClick'");
		target.mMovetoMyself = finder.castView(view, R.id.moveto_myself, "field 'mMovetoMyself'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// seeing_bus gets a listener but no field, so the activity fetches it with findViewById
		// when it needs the view.
		view = finder.findRequiredView(source, R.id.seeing_bus, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tel, "field 'mTel' and method 'onClick'");
		target.mTel = finder.castView(view, R.id.tel, "field 'mTel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; listeners set in bind stay on the views.
		target.mTvTips = null;
		target.mapView = null;
		target.mMovetoBus = null;
		target.mMovetoMyself = null;
		target.mTel = null;
	}
}
