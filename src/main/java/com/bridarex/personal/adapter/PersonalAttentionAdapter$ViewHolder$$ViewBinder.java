/*
 * ButterKnife binder for PersonalAttentionAdapter.ViewHolder: bind looks up the rvAvart, rtvVip,
 * ftvNickname and rtvAttention views in the source by id, and unbind nulls the same four fields.
 */
package com.bridarex.personal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PersonalAttentionAdapter$ViewHolder$$ViewBinder<T extends PersonalAttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name when an id is absent from the row, so
		// the layout must hold all four ids. castView converts each view to its field's declared
		// type.
		view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
		target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
		view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'");
		target.rtvVip = finder.castView(view, R.id.riv_header_vip, "field 'rtvVip'");
		view = finder.findRequiredView(source, R.id.ftv_nickname, "field 'ftvNickname'");
		target.ftvNickname = finder.castView(view, R.id.ftv_nickname, "field 'ftvNickname'");
		view = finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention'");
		target.rtvAttention = finder.castView(view, R.id.rtv_attention, "field 'rtvAttention'");
	}

	@Override
	public void unbind(T target) {
		target.rvAvart = null;
		target.rtvVip = null;
		target.ftvNickname = null;
		target.rtvAttention = null;
	}
}
