/*
 * A digit-by-digit code entry widget: it inflates a layout and treats each nested LinearLayout as
 * one box, made of a one-digit numeric EditText and an underline view. Typing advances focus
 * through currentPosition, a delete on an empty box steps back and clears the previous box, and
 * focus changes resync currentPosition and recolor the underlines. Once every box holds a digit,
 * the listener receives the digits joined in box order, and initWidget resets the widget to empty
 * with the first box focused.
 */
package com.bridarex.parent.login.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VerificationCodeInput extends LinearLayout implements TextWatcher,View.OnFocusChangeListener,View.OnKeyListener
{

	private static final String		TAG							= "VerificationCodeInput";
	/**
	 * Starts at 4, but initViews overwrites it with the number of boxes actually found in the
	 * layout.
	 */
	private int								boxNumber = 4;
	private List<EditText>							mEditTextList	=new ArrayList<>();
	private List<View>							mBottomViewList	=new ArrayList<>();


	/**
	 * Index of the active box, moved by onTextChanged, onKey and onFocusChange; it can leave the
	 * list's range, for example -1 from indexOf, which isIndexOutOfBounds guards against.
	 */
	private int								currentPosition		= 0;



	private Listener	listener;

	public VerificationCodeInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void initViews() {
		removeAllViews();
		// Inflating with this as root attaches the layout directly; removeAllViews first keeps
		// boxes from being added twice.
		View	mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_verifycode,this);
		LinearLayout linearLayout=(LinearLayout)mainView.findViewById(R.id.ll_root);
		for(int i=0;i<linearLayout.getChildCount();i++){
			View	view=linearLayout.getChildAt(i);
			// Only LinearLayout children become boxes; each must hold the EditText at child 0 and
			// the underline at child 1.
			if(view instanceof LinearLayout){
				EditText editText=(EditText)((LinearLayout)view).getChildAt(0);
				editText.setOnKeyListener(this);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// A one-character limit means each insertion fills exactly one box, which
				// onTextChanged relies on to advance.
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
				editText.setId(i);
				editText.setEms(1);
				editText.addTextChangedListener(this);
				editText.setOnFocusChangeListener(this);
				mEditTextList.add(editText);
				mBottomViewList.add(((LinearLayout)view).getChildAt(1));
			}
		}
		boxNumber=mEditTextList.size();

	}

	/**
	 * Clearing the boxes fires onTextChanged with count 0 and afterTextChanged on empty text, so
	 * neither advances nor commits; focusing box 0 also fires onFocusChange before currentPosition
	 * is reset to 0.
	 */
	public void initWidget() {
		for(int i=0;i<mEditTextList.size();i++){
			mEditTextList.get(i).setText("");
			if(i==0){
				mEditTextList.get(i).requestFocus();
				mEditTextList.get(i).setFocusable(true);
			}
			setLineColor(false,i);
		}
		currentPosition=0;
		setLineColor(true,currentPosition);
	}

	private void setLineColor(boolean haveFocus,int index) {
		if(!isIndexOutOfBounds()){
			View view=mBottomViewList.get(index);
			EditText	editText=mEditTextList.get(index);
			// A box that holds a digit keeps its highlight after losing focus.
			if(haveFocus||!TextUtils.isEmpty(editText.getText().toString()))
				view.setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
			else{
				view.setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
			}
		}

	}

	/**
	 * Joins the boxes in order and stops at the first empty one, so "1","2","","4" sends nothing
	 * while "1","2","3","4" sends "1234".
	 */
	private void checkAndCommit() {
		boolean full = true;
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < boxNumber; i++) {
			String str = mEditTextList.get(i).getText().toString();
			if (str.length() == 0) {
				full = false;
				break;
			}
			result.append(str);
		}
		if (full && listener != null)
			listener.onComplete(result.toString());
	}

	@Override
	public void setEnabled(boolean enabled) {
		for (int i = 0; i < boxNumber; i++)
			mEditTextList.get(i).setEnabled(enabled);
	}

	public void setOnCompleteListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LinearLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtil.error(TAG, "verifyCode onTextChanged 1 start = "+start+"  count = "+count+"  currentPosition =" + currentPosition);
		// With a one-character box, start 0 and a count of at least 1 mean a digit went into an
		// empty box; from position 3 of 4 the index becomes 4, which is out of range and is
		// clamped back to 3.
		if(start==0&&count>=1){
			currentPosition+=1;
			LogUtil.error(TAG, "verifyCode  onTextChanged 2  currentPosition =" + currentPosition);
			if(!isIndexOutOfBounds()){
				// requestFocus triggers onFocusChange, which rewrites currentPosition to the
				// focused box's index.
				mEditTextList.get(currentPosition).requestFocus();
				setLineColor(true,currentPosition);
			}else{
				currentPosition=mEditTextList.size()-1;
			}

		}
	}

	public boolean isIndexOutOfBounds(){
		return (currentPosition<0||currentPosition>=mEditTextList.size());
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only non-empty edits can complete the code, so clearing a box never reports.
		if (s.length() != 0)
			checkAndCommit();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		EditText	editText=(EditText)v;
		// Reacting only to ACTION_DOWN keeps one key press from stepping back twice; returning
		// false lets the EditText still handle the key.
		if (keyCode == KeyEvent.KEYCODE_DEL && editText.getText().length() == 0) {
			int action=event.getAction();
			LogUtil.error(TAG, "verifyCode  onKey 1 currentPosition =" + currentPosition);
			if(currentPosition!=0&&action==KeyEvent.ACTION_DOWN&&!isIndexOutOfBounds()){
				setLineColor(false,currentPosition);
				currentPosition-=1;
				LogUtil.error(TAG, "verifyCode  onKey 2currentPosition =" + currentPosition);
				if(!isIndexOutOfBounds()){
					mEditTextList.get(currentPosition).requestFocus();
					mEditTextList.get(currentPosition).setText("");
				}

			}
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		currentPosition=getIndexFocusView(v);
		setLineColor(hasFocus,currentPosition);
	}

	public int getIndexFocusView(View view){
		// Returns -1 for a view that is not one of the boxes.
		return mEditTextList.indexOf(view);
	}

	public interface Listener {
		void onComplete(String content);
	}
}
