/*
 * Shows a non-cancelable dialog with a circular progress bar, a percentage label and a message,
 * all inflated from one layout. Each showDialog overload builds the dialog only when none is held;
 * setProgress then updates the circle and label, and dismissDialog closes it and drops the
 * reference so the next showDialog builds a fresh one. Exceptions in every method are caught, so
 * calls made before showDialog or after dismissDialog do nothing, and isShowing reports false.
 */
package com.bridarex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.view.CircleBarView;

public class UplodeProgressDlg2 {
	
	private Dialog mDialog;
	
	private CircleBarView mSeekCircle;
	
	private TextView mTextView;
	
	private TextView mTextMsg;
	
	/**
	 * Lock object, taken only in dismissDialog.
	 */
	Object object = new Object();

	public void dismissDialog()
	{
		try {
			synchronized (object) {
				if(mDialog!=null)
				{
					mDialog.dismiss();
					// Clearing the reference lets a later showDialog build a new dialog instead of
					// skipping.
					mDialog = null;
				}
			}
		} catch (Exception e) {
			
		}	
	}

	public boolean isShowing() {
		try {
			// A null mDialog throws here, and the catch turns that into false.
			return mDialog.isShowing();
		} catch (Exception e) {
			return false;
		}

	}

	public void setProgress(int nProgress, int nTotal) {
		try {
			if (null != mDialog && null != mSeekCircle) {
				// Converts to a percentage first; for example 30 of 120 gives 25, which the circle
				// takes as its percent.
				nProgress = (int) ((float) nProgress * 100 / nTotal);
				mSeekCircle.setCurPrograss(nProgress);
				if (null != mTextView) {
					mTextView.setText(nProgress + "%");
				}
			}
		} catch (Exception e) {

		}
	}

	public void setProgress(int nProgress) {
		// The value is taken as a percent already, since dividing by a total of 100 leaves it
		// unchanged: 40 stays 40.
		setProgress(nProgress, 100);
	}

	
	public void showDialog( Context context ) {
		try {
			// While a dialog is held, further calls are ignored, so a new context or message is
			// not applied.
			if(mDialog == null) {
				View menuView = LayoutInflater.from(context).inflate(R.layout.dlg_upload_progress2, null);
				mSeekCircle = (CircleBarView)menuView.findViewById(R.id.seekCircle);
				mTextView = (TextView)menuView.findViewById(R.id.tv_upload);
				mTextMsg =  (TextView)menuView.findViewById(R.id.tv_msg);
				mSeekCircle.setCurPrograss(0);
				mDialog = new Dialog(context, R.style.Theme_dialog);
				mDialog.setContentView(menuView);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
				// Back and outside touches cannot close it; only dismissDialog does.
				mDialog.setCancelable(false);
				mTextMsg.setText(R.string.video_cut_lbl_handle);
				mDialog.show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the one-argument form, except that the caller's text replaces the default message.
	 */
	public void showDialog( Context context,String MessageStr ) {
		try {
			if(mDialog == null) {
				View menuView = LayoutInflater.from(context).inflate(R.layout.dlg_upload_progress2, null);
				mSeekCircle = (CircleBarView)menuView.findViewById(R.id.seekCircle);
				mTextView = (TextView)menuView.findViewById(R.id.tv_upload);
				mTextMsg =  (TextView)menuView.findViewById(R.id.tv_msg);
				mSeekCircle.setCurPrograss(0);

				mDialog = new Dialog(context, R.style.Theme_dialog);
				mDialog.setContentView(menuView);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
				mDialog.setCancelable(false);
				mTextMsg.setText(MessageStr);
				mDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialog( Context context,String MessageStr,DialogInterface.OnKeyListener onKeyListener ) {
		try {
			if(mDialog == null) {
				View menuView = LayoutInflater.from(context).inflate(R.layout.dlg_upload_progress2, null);
				mSeekCircle = (CircleBarView)menuView.findViewById(R.id.seekCircle);
				mTextView = (TextView)menuView.findViewById(R.id.tv_upload);
				mTextMsg =  (TextView)menuView.findViewById(R.id.tv_msg);
				mSeekCircle.setCurPrograss(0);

				mDialog = new Dialog(context, R.style.Theme_dialog);
				mDialog.setContentView(menuView);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
				mDialog.setCancelable(false);
				// Because the dialog is not cancelable, this listener is how a caller can react to
				// keys such as back.
				mDialog.setOnKeyListener(onKeyListener);
				mTextMsg.setText(MessageStr);
				mDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
