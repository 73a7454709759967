/*
 * A SpannableStringBuilder whose append methods return the builder itself, so calls can be
 * chained, and whose three-argument append goes through appendSpan.
 */
package com.bridarex.widget;

import android.text.SpannableStringBuilder;

public class ChainSpannableBuilder extends SpannableStringBuilder {

    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags)
    {
        return appendSpan(text, what, flags);
    }

    public ChainSpannableBuilder() {
        this("");
    }

    public ChainSpannableBuilder(CharSequence text) {
        this(text, 0, text.length());
    }

    public ChainSpannableBuilder(CharSequence text, int start, int end) {
        super(text, start, end);
    }

    @Override
    public ChainSpannableBuilder append(CharSequence text) {
        // A null text is skipped, leaving the content and spans unchanged.
        if(text != null) {
            int len = length();
            replace(len, len, text, 0, text.length());
        }
        return this;
    }

    public ChainSpannableBuilder appendSpan(CharSequence text, Object what, int flags) {
        if(text != null) {
            int len = length();
            append(text);
            // len is read before appending, so the span covers exactly the new text; for example,
            // length 3 plus "ab" gives a span from 3 to 5.
            setSpan(what, len, length(), flags);
        }
        return this;
    }
}
