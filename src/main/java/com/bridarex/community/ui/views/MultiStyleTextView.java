/*
 * Turns marked-up strings into spanned text. setText sends String values that contain the marker
 * through parse. parse splits on "//", reads the colour and size marks at the start of each
 * segment, and spans the rest of that segment. Colour and size carry across styled segments and
 * are cleared at the first unstyled one.
 */
package com.bridarex.community.ui.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text may carry inline styles: "//" starts a segment, and a segment may begin with
 * style marks, a colour "#RRGGBB" / "#AARRGGBB" and a size "S" + two digits (sp). A segment with
 * marks keeps the marks of the styled segments right before it ("//S16//#FFFFCF4F3" is 3 in 16sp
 * and that colour); a segment without marks is plain again. For example
 * "下次请使用 //#FF00AAFF138...// 登录" or "宝宝身高://S18" + height + "CM".
 */
public class MultiStyleTextView extends TextView {

    private static final String MARK = "//";

    public MultiStyleTextView(Context context) {
        super(context);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Other CharSequence types, such as text that is already spanned, are set unchanged.
        if (text instanceof String && ((String) text).contains(MARK)) {
            super.setText(parse((String) text), BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }

    static CharSequence parse(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // Limit -1 keeps trailing empty parts, so "a//" yields ["a", ""]; the text before the
        // first marker is always plain.
        String[] parts = text.split(MARK, -1);
        out.append(parts[0]);
        Integer color = null;
        Integer size = null;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            int pos = 0;
            boolean styled = false;
            while (pos < part.length()) {
                char c = part.charAt(pos);
                if (c == '#') {
                    int hex = hexRun(part, pos + 1);
                    if (hex >= 8) {
                        // Eight digits are parsed as a long and narrowed with the bit pattern
                        // kept, so the alpha stays in the top byte: "80FF0000" becomes the
                        // negative int 0x80FF0000.
                        color = (int) Long.parseLong(part.substring(pos + 1, pos + 9), 16);
                        pos += 9;
                        styled = true;
                        continue;
                    } else if (hex >= 6) {
                        // Six digits get full opacity: "00AAFF" becomes 0xFF00AAFF.
                        color = 0xFF000000 | Integer.parseInt(part.substring(pos + 1, pos + 7), 16);
                        pos += 7;
                        styled = true;
                        continue;
                    }
                } else if (c == 'S' && pos + 2 < part.length()
                        && Character.isDigit(part.charAt(pos + 1)) && Character.isDigit(part.charAt(pos + 2))) {
                    size = Integer.parseInt(part.substring(pos + 1, pos + 3));
                    pos += 3;
                    styled = true;
                    continue;
                }
                // Anything else ends the marks, including a '#' with fewer than six hex digits
                // after it; that character starts the body.
                break;
            }
            // A segment with at least one mark replaces only the marks it names. "//S16//#FF0000x"
            // gives x both size 16 and that colour.
            if (!styled) {
                color = null;
                size = null;
            }
            String body = part.substring(pos);
            int start = out.length();
            out.append(body);
            // An empty body gets no span, but its marks still carry into the next segment.
            if (body.length() > 0) {
                if (color != null) {
                    out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (size != null) {
                    // true means the size is in density-independent pixels, not raw pixels.
                    out.setSpan(new AbsoluteSizeSpan(size, true), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return out;
    }

    private static int hexRun(String s, int from) {
        int n = 0;
        // Stops at eight digits, so in a longer hex run the ninth digit onward stays in the body
        // text.
        while (from + n < s.length() && n < 8 && Character.digit(s.charAt(from + n), 16) >= 0) {
            n++;
        }
        return n;
    }
}
