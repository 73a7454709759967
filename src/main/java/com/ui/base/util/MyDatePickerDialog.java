/*
 * A DatePickerDialog whose onStop is overridden as empty, so the base class's stop handling never
 * runs.
 */
package com.ui.base.util;

import android.app.DatePickerDialog;
import android.content.Context;

public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context,callBack,year,monthOfYear,dayOfMonth);
	}

	@Override
	protected void onStop() {
	}
}
