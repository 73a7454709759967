package com.bridarex.utils;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The baby name fields drop emoji from typed or pasted text, and the maxLength of the layout
 * still holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainsEmojiEditTextTest {

    @Test
    public void emojiAreDroppedAndLayoutLengthLimitStays() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLength, "4")
                .build();
        ContainsEmojiEditText name = new ContainsEmojiEditText(RuntimeEnvironment.getApplication(), attrs);

        name.setText("小\uD83D\uDE00明\u2600");
        assertEquals("小明", name.getText().toString());

        name.setText("一二三四五六");
        assertEquals("一二三四", name.getText().toString());
    }
}
