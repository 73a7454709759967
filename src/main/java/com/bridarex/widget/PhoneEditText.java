/*
 * Keeps a phone number field grouped as 3-4-4 characters. After each edit the watcher strips the
 * spaces and rebuilds the text with a space before the fourth and eighth character. It writes the
 * result back only if it differs from the current text. getPhone reads the text with the spaces
 * removed.
 */
package com.bridarex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone number input shown as "138 0000 0000"; getPhone() gives the digits without the spaces.
 */
public class PhoneEditText extends EditText {

    private boolean formatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are stripped, so any other character stays and is grouped along with
                // the digits; for example "1380000" becomes "138 0000".
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                if (!sb.toString().equals(s.toString())) {
                    // s.replace fires afterTextChanged again from inside this call, and the flag
                    // makes that nested call return at once instead of formatting again.
                    formatting = true;
                    s.replace(0, s.length(), sb.toString());
                    formatting = false;
                }
            }
        });
    }

    public String getPhone() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
