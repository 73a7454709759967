/*
 * Connects MyIncomeActivity's @Bind fields to views found by id, and sends clicks on three views
 * to the activity's single onClick method. bind looks up each required view through the Finder,
 * casts it to the field's type and stores it, attaching a debouncing listener where a click is
 * wanted. unbind nulls the same eleven fields so the activity stops holding those views.
 */
package com.bridarex.parenting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ButterKnife.ViewBinder<T> {


	/**
	 * Each view comes from findRequiredView, so a layout missing any of these ids fails during
	 * binding rather than leaving a null field; the text argument names the field or method for
	 * that failure message.
	 */
	@Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
		view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
		target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
		view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
		target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
		view = finder.findRequiredView(source, R.id.view_total_income_num, "field 'viewTotalIncomeNum'");
		target.viewTotalIncomeNum = finder.castView(view, R.id.view_total_income_num, "field 'viewTotalIncomeNum'");
		view = finder.findRequiredView(source, R.id.view_bind_status, "field 'viewBindStatus'");
		target.viewBindStatus = finder.castView(view, R.id.view_bind_status, "field 'viewBindStatus'");
		view = finder.findRequiredView(source, R.id.view_bind_op, "field 'viewBindOp'");
		target.viewBindOp = finder.castView(view, R.id.view_bind_op, "field 'viewBindOp'");
		view = finder.findRequiredView(source, R.id.tv_qa_num, "field 'tvQaNum'");
		target.tvQaNum = finder.castView(view, R.id.tv_qa_num, "field 'tvQaNum'");
		// rrl_qa_num is both a stored field and a click target, so one lookup serves both.
		view = finder.findRequiredView(source, R.id.rrl_qa_num, "field 'rrlQaNum' and method 'onClick'");
		target.rrlQaNum = finder.castView(view, R.id.rrl_qa_num, "field 'rrlQaNum'");
		// DebouncingOnClickListener filters rapid repeat taps before target.onClick runs, and
		// onClick also applies its own ClickUtils.isFastClick check.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_amount_num, "field 'tvAmountNum'");
		target.tvAmountNum = finder.castView(view, R.id.tv_amount_num, "field 'tvAmountNum'");
		// btn_cash, like rrl_qa_num, is stored and also routed to onClick, where it opens the
		// withdrawal screen.
		view = finder.findRequiredView(source, R.id.btn_cash, "field 'btnCash' and method 'onClick'");
		target.btnCash = finder.castView(view, R.id.btn_cash, "field 'btnCash'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.cash_error_info, "field 'cashErrorInfo'");
		target.cashErrorInfo = finder.castView(view, R.id.cash_error_info, "field 'cashErrorInfo'");
		view = finder.findRequiredView(source, R.id.tv_income_intro, "field 'incomeIntroView'");
		target.incomeIntroView = finder.castView(view, R.id.tv_income_intro, "field 'incomeIntroView'");
		// layout_bind_status has no field in the activity, so it is looked up only to attach the
		// listener.
		view = finder.findRequiredView(source, R.id.layout_bind_status, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	/**
	 * Only fields are cleared, in the same set bind assigned; listeners stay on the views, and
	 * layout_bind_status has no field to clear.
	 */
	@Override
    public void unbind(T target) {
		target.rvAvart = null;
		target.tvNickname = null;
		target.viewTotalIncomeNum = null;
		target.viewBindStatus = null;
		target.viewBindOp = null;
		target.tvQaNum = null;
		target.rrlQaNum = null;
		target.tvAmountNum = null;
		target.btnCash = null;
		target.cashErrorInfo = null;
		target.incomeIntroView = null;
	}
}
