package com.bridarex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A TextWatcher which controls the state of a button depending on whether all given fields have text.
 * It also removes every character other than letters, digits and Chinese characters from the first editbox.
 */
public class SanitizingFormWatcher implements TextWatcher {

    private Context context;

    /**
     * The editbox whose text is sanitized on every change.
     */
    EditText inputOne;
    EditText inputTwo;

    EditText inputThree;

    /**
     * A label whose text must also be non-empty for the button to be enabled.
     */
    TextView labelView;

    /**
     * The button whose state is determined by the fields: if all of them have text, it is clickable with
     * the color_81a3fe background; otherwise it is not clickable and has the color_9292af background.
     */
    TextView submitButton;

    /**
     * The button starts grey and unclickable until the first text change re-checks the fields.
     */
    public SanitizingFormWatcher(Context context, EditText inputOne, EditText inputTwo, TextView labelView, EditText inputThree, TextView submitButton) {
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
        // The button state is computed from the text before it is sanitized.
        updateButtonState();

        /*
         * Strip disallowed characters from the first editbox right after they have been entered.
         */
        Editable s = inputOne.getText();
        String text = s.toString();
        String sanitized = filterAlphanumeric(text.toString());
        // If this watcher is attached to inputOne, setText calls onTextChanged again. That second
        // pass finds nothing to strip, so the recursion stops.
        if (!text.equals(sanitized)) {
            inputOne.setText(sanitized);
            // setText resets the caret, so it is moved back to the end of the sanitized text.
            inputOne.setSelection(sanitized.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Keeps ASCII letters, digits and chars from U+4E00 to U+9FA5; e.g. "ab c_1" becomes "abc1".
     * The pattern is compiled on every call.
     */
    public static String filterAlphanumeric(String string) throws PatternSyntaxException {
        String expression = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(string);
        return matcher.replaceAll("").trim();
    }

    /**
     * Text is trimmed first, so a field holding only spaces counts as empty. Any missing view
     * leaves the button as it is.
     */
    private void updateButtonState(){
        try {
            if(inputOne == null || inputTwo == null || labelView == null || inputThree == null || submitButton == null){
                return;
            }
            String username = inputOne.getText().toString().trim();
            String psd = inputTwo.getText().toString().trim();
            String groupname = labelView.getText().toString().trim();
            String describe = inputThree.getText().toString().trim();
            if(TextUtils.isEmpty(username) || TextUtils.isEmpty(psd) ||
                    TextUtils.isEmpty(groupname) || TextUtils.isEmpty(describe)){
                submitButton.setBackgroundColor(context.getResources().getColor(R.color.color_9292af));
                submitButton.setClickable(false);
            }else{
                submitButton.setBackgroundColor(context.getResources().getColor(R.color.color_81a3fe));
                submitButton.setClickable(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
