/*
 * ButterKnife binder for PersonalGridAdapter.ViewHolder: bind looks up the ivModel, tvModelName,
 * rtvRechange and tvModelNum views in the source by id, and unbind nulls those same fields.
 */
package com.bridarex.personal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PersonalGridAdapter$ViewHolder$$ViewBinder<T extends PersonalGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails with the quoted field name if the id is missing from the cell layout.
		// castView then converts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.iv_model, "field 'ivModel'");
		target.ivModel = finder.castView(view, R.id.iv_model, "field 'ivModel'");
		view = finder.findRequiredView(source, R.id.tv_model_name, "field 'tvModelName'");
		target.tvModelName = finder.castView(view, R.id.tv_model_name, "field 'tvModelName'");
		view = finder.findRequiredView(source, R.id.rtv_rechange, "field 'rtvRechange'");
		target.rtvRechange = finder.castView(view, R.id.rtv_rechange, "field 'rtvRechange'");
		view = finder.findRequiredView(source, R.id.tv_model_num, "field 'tvModelNum'");
		target.tvModelNum = finder.castView(view, R.id.tv_model_num, "field 'tvModelNum'");
	}

	@Override
	public void unbind(T target) {
		target.ivModel = null;
		target.tvModelName = null;
		target.rtvRechange = null;
		target.tvModelNum = null;
	}
}
