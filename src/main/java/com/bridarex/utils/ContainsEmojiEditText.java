package com.bridarex.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * An EditText that drops emoji from what is typed or pasted (TextSpanUtils' emoji filter), on
 * top of the filters set in the layout such as maxLength.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = TextSpanUtils.createEmojiFilter();
        setFilters(filters);
    }
}
