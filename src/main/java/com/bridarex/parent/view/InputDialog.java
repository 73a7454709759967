/*
 * A themed dialog with one text field and a send button, which is enabled only while the field
 * holds text. Send passes the trimmed text to OnInputListener without closing the dialog.
 * Cancelling or clicking other views dismisses it and reports onDissmiss.
 */
package com.bridarex.parent.view;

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

public class InputDialog extends Dialog implements View.OnClickListener{

    private EditText viewInput;
    private View submit;

    /**
     * May stay null; then clicks only dismiss the dialog and cancelling reports nothing.
     */
    private OnInputListener listener;
    public InputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView(){
        setContentView(R.layout.dlg_input_liferecord);
        setCanceledOnTouchOutside(true);
        viewInput = (EditText)findViewById(R.id.et_comment);
        viewInput.setFocusableInTouchMode(true);
        submit = findViewById(R.id.submit);
        viewInput.setMaxEms(300);
        viewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any character counts, so whitespace-only input enables send, and onSendClicked
                // then receives an empty string after trimming.
                if(charSequence.toString().length() > 0){
                    submit.setEnabled(true);
                }else{
                    submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        viewInput.setSelected(true);
        submit.setOnClickListener(this);
        // Back press or an outside touch cancels; the listener, if set, is told after the dialog
        // is dismissed.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(listener != null){
                    InputDialog.this.dismiss();
                    listener.onDissmiss();
                }
            }
        });
    }

    /**
     * Docks the window at the bottom with the given pixel width and resizes it when the soft
     * keyboard opens.
     */
    public void setWidth(int width){
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = width;
        getWindow().setAttributes(wlp);
    }

    @Override
    public void onClick(View view) {
        if(listener == null){
            dismiss();
        }else{
            // Send leaves the dialog open; the listener closes it. Any other view wired to this
            // handler reports onDissmiss and closes.
            if(view.getId() == R.id.submit){
                String content = viewInput.getText().toString().trim();
                listener.onSendClicked(content);
            }else{
                listener.onDissmiss();
                dismiss();
            }
        }
    }

    public void setListener(OnInputListener listener){
        this.listener = listener;
    }

    /**
     * Exposes the field so callers can preset, read or clear the text.
     */
    public EditText getViewInput(){
        return viewInput;
    }

    public interface OnInputListener{
        void onSendClicked(String content);

        void onDissmiss();
    }
}
