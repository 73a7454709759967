/*
 * A text input dialog anchored to the bottom of the screen that passes trimmed, non-blank text to
 * an OnInputListener. The constructor inflates the layout and wires the submit view and the cancel
 * listener. setWidth places the window at the bottom and resizes it for the soft keyboard.
 * Submitting sends the text and leaves the dialog open; cancelling reports onDissmiss.
 */
package com.bridarex.parent.media.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.bridarex.R;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastHelper;

public class InputDialogArticle extends Dialog implements View.OnClickListener{

	private static final String TAG = "InputDialogArticle";
	private OnInputListener listener;

	private EditText viewInput;
	private View submit;

	public InputDialogArticle(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		initView();
	}

	private void initView() {
		LogUtil.error("tester","初始化输入框 - version - 1");
		setContentView(R.layout.dlg_input_liferecord_article);
		setCanceledOnTouchOutside(true);
		viewInput = (EditText) findViewById(R.id.et_comment);
//		设置EditText可获取焦点
		viewInput.setFocusableInTouchMode(true);
		submit = findViewById(R.id.submit);
		viewInput.setMaxEms(300);
		viewInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		viewInput.setSelected(true);
		submit.setEnabled(true);
		submit.setOnClickListener(this);
		// Cancel comes from a back press or an outside touch, since outside-touch cancel is
		// enabled. With a listener set, the dialog closes before onDissmiss is called.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					dismiss();
					listener.onDissmiss();
				}
			}
		});
	}

	/**
	 * Also sets adjust-resize so the soft keyboard pushes the bottom-anchored window up instead of
	 * covering it.
	 */
	public void setWidth(int width) {
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = width;
		getWindow().setAttributes(wlp);
	}

	@Override
	public void onClick(View v) {
		// Without a listener, any click only closes the dialog.
		if (listener == null) {
			dismiss();
			return;
		}
		int id = v.getId();
		if (id == R.id.submit) {
			// Blank text shows a toast and keeps the dialog open. Otherwise the trimmed text is
			// sent, so "  hi " becomes "hi", and closing the dialog is left to the listener.
			if(StringUtils2.isBlank(viewInput.getText().toString())) {
				ToastHelper.showGlobalToast("内容不能为空");
			}else {
				String content = viewInput.getText().toString().trim();
				listener.onSendClicked(content);
			}
		} else {
			listener.onDissmiss();
			dismiss();
		}
	}

	public void setListener(OnInputListener listener) {
		this.listener = listener;
	}

	public EditText getViewInput() {
		return viewInput;
	}

		/**
		 * Description: generate comment content <br>
		 */
		public interface OnInputListener {

			/**
			 * Description: do when user click send  <br>
			 */
			void onSendClicked(String data);

			void onDissmiss();
	}
}
