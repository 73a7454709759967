/*
 * Keeps a submit view unclickable, with a color_9292af background, until three edit fields and a
 * label all hold non-blank text. It then makes the view clickable with a color_81a3fe background.
 * The constructor sets the unclickable look right away. After that, each onTextChanged from any
 * field this watcher is attached to re-reads all four texts and recomputes the state from scratch.
 */
package com.bridarex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;

/**
 * A TextWatcher which controls the status of a button whose state depends on the text of some editboxes.
 * If all the specified editboxes have text, the button will be enabled;
 * if any of the editboxes is empty, the button will be disabled.
 */
public class FormCompletenessWatcher implements TextWatcher {
    //传参,可添加多个变量
    private Context context;

    /**
     * 输入框1
     */
    EditText inputOne;
    /**
     * 输入框2
     */
    EditText inputTwo;

    EditText inputThree;

   TextView labelView;

    /**
     * 输入完成按钮
     */
    TextView submitButton;

    /**
     * context and submitButton are dereferenced here, so neither may be null, even though
     * updateButtonState checks the views for null.
     */
    public FormCompletenessWatcher(Context context, EditText inputOne, EditText inputTwo, TextView labelView, EditText inputThree,TextView submitButton) {
        this.context = context;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.labelView = labelView;
        this.inputThree = inputThree;
        this.submitButton = submitButton;

        submitButton.setBackgroundColor(context.getResources().getColor(R.color.color_9292af));
        submitButton.setClickable(false);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The state is recomputed as soon as the text changes; the other two callbacks do nothing.
        updateButtonState();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void updateButtonState(){
        try {
            //确认传参
            if(inputOne == null || inputTwo == null || labelView == null || inputThree == null || submitButton == null){
                return;
            }
            // trim makes whitespace-only input count as empty; for example, "  " in the second
            // field keeps the button unclickable.
            String username = inputOne.getText().toString().trim();
            String psd = inputTwo.getText().toString().trim();
            String groupname = labelView.getText().toString().trim();
            String describe = inputThree.getText().toString().trim();
            //确认状态分支,可多级多项
            if(TextUtils.isEmpty(username) || TextUtils.isEmpty(psd) ||
                    TextUtils.isEmpty(groupname) || TextUtils.isEmpty(describe)){
                submitButton.setBackgroundColor(context.getResources().getColor(R.color.color_9292af));
                submitButton.setClickable(false);
            }else{
                submitButton.setBackgroundColor(context.getResources().getColor(R.color.color_81a3fe));
                submitButton.setClickable(true);
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed, leaving the button as it was before the call.
            e.printStackTrace();
        }
    }

}
